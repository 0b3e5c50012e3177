/*
 * Connects ProfileProLiteDialogFragment to its views. The constructor looks up each required view
 * in source, stores it in the target's field and, for the background, card and action button,
 * attaches a click listener that calls the target's handler. unbind reverses this by clearing the
 * target's fields and removing the three listeners. It works once per binding.
 */
package com.zentafen.matchlocal.flows.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the offer dialog's background, card, texts and action button. Taps on the card are swallowed,
 * taps on the background close the dialog, and the action button runs onActionButtonClicked.
 */
public final class ProfileProLiteDialogFragment_ViewBinding implements Unbinder {
  private ProfileProLiteDialogFragment target;

  /**
   * The three clickable views are kept here as well, so unbind can remove their listeners after
   * the target's fields are cleared.
   */
  private View dialogViewView;

  private View actionButtonView;

  private View backgroundView;

  public ProfileProLiteDialogFragment_ViewBinding(final ProfileProLiteDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and the
    // handler for that failure message.
    view = Utils.findRequiredView(source, R.id.background, "field 'mBackground' and method 'onBackgroundClicked'");
    target.mBackground = view;
    backgroundView = view;
    // DebouncingOnClickListener suppresses a rapid second click, so the handler does not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialogView, "field 'mDialogView' and method 'onDialogBackgroundClicked'");
    target.mDialogView = view;
    dialogViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBackgroundClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionButton, "field 'mActionButton' and method 'onActionButtonClicked'");
    // castView checks that the view found is a Button before storing it in the typed field.
    target.mActionButton = Utils.castView(view, R.id.actionButton, "field 'mActionButton'", Button.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileProLiteDialogFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mDialogView = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mActionButton = null;

    // Removing the listeners drops the views' references to the fragment through the handler
    // lambdas.
    dialogViewView.setOnClickListener(null);
    dialogViewView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
