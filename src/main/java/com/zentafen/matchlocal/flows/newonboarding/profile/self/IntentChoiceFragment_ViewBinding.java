/*
 * Connects the intent page's views to the fragment's fields and click handlers, and undoes both on
 * unbind. The constructor looks up each id in the inflated layout, casts the view and stores it on
 * the target. It attaches debounced listeners to the continue button, the four intent icons and
 * the skip view, and each listener forwards to one handler on the target. The six listened-to
 * views are also kept here so unbind can detach their listeners. The binding needs the layout to
 * exist already, and it is unbound once when the view is torn down.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the intent scale (four choice icons and the moving/right-end labels), the header and the continue
 * button, and routes the icon, continue and skip taps to their handlers.
 */
public final class IntentChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  private IntentChoiceFragment target;

  private View continueButtonView;

  private View skipView;

  private View casualViewView;

  private View somewhatSeriousViewView;

  private View seriousViewView;

  private View verySeriousViewView;

  public IntentChoiceFragment_ViewBinding(final IntentChoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is of another class, so a layout missing any id fails here. Fields assigned before the
    // failure stay set.
    target.intentLabelView = Utils.findRequiredViewAsType(source, R.id.intentLabelView, "field 'intentLabelView'", TextView.class);
    target.rightMostIntentLabelView = Utils.findRequiredViewAsType(source, R.id.rightMostIntentLabelView, "field 'rightMostIntentLabelView'", TextView.class);
    // The continue button is both stored and listened to, so it is looked up once as a View and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener ignores a tap that comes before the previous debounced tap has been
    // handled, so a double tap calls onContinueClicked once. The handler receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked(v);
      }
    });
    target.questionHeader = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'questionHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.casualView, "field 'casualView' and method 'onCasualClicked'");
    target.casualView = Utils.castView(view, R.id.casualView, "field 'casualView'", ImageView.class);
    casualViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCasualClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.somewhatSeriousView, "field 'somewhatSeriousView' and method 'onSomewhatSeriousClicked'");
    target.somewhatSeriousView = Utils.castView(view, R.id.somewhatSeriousView, "field 'somewhatSeriousView'", ImageView.class);
    somewhatSeriousViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSomewhatSeriousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.seriousView, "field 'seriousView' and method 'onSeriousClicked'");
    target.seriousView = Utils.castView(view, R.id.seriousView, "field 'seriousView'", ImageView.class);
    seriousViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeriousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.verySeriousView, "field 'verySeriousView' and method 'onVerySeriousClicked'");
    target.verySeriousView = Utils.castView(view, R.id.verySeriousView, "field 'verySeriousView'", ImageView.class);
    verySeriousViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerySeriousClicked();
      }
    });
    // Skip is only listened to, never stored on the fragment, so its lookup needs no cast.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntentChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // not use them.
    target.intentLabelView = null;
    target.rightMostIntentLabelView = null;
    target.mContinueButton = null;
    target.questionHeader = null;
    target.casualView = null;
    target.somewhatSeriousView = null;
    target.seriousView = null;
    target.verySeriousView = null;

    // Removing the listeners ends each view's reference back to the fragment through the anonymous
    // listener.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    casualViewView.setOnClickListener(null);
    casualViewView = null;
    somewhatSeriousViewView.setOnClickListener(null);
    somewhatSeriousViewView = null;
    seriousViewView.setOnClickListener(null);
    seriousViewView = null;
    verySeriousViewView.setOnClickListener(null);
    verySeriousViewView = null;
  }
}
