/*
 * Attaches the interests page's views to InterestsFragmentV2: the tag layout, the save button, and
 * the question header and title. Debounced listeners forward save and skip taps to
 * onSaveAndContinue and onSkipViewClicked. unbind nulls the four fields, detaches both listeners
 * and throws if called again.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the interests grid, question header/title and save button, and routes save and skip taps to
 * onSaveAndContinue and onSkipViewClicked.
 */
public final class InterestsFragmentV2_ViewBinding implements Unbinder {
  private InterestsFragmentV2 target;

  private View skipView;

  private View saveButtonView;

  public InterestsFragmentV2_ViewBinding(final InterestsFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The interestView id must hold an InterestsLinearLayoutV2. A plain InterestsLinearLayout, or
    // any other class, fails the cast with IllegalStateException.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.interestView, "field 'mLayout'", InterestsLinearLayoutV2.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // Skip is looked up as a bare View, since nothing on the fragment stores it.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InterestsFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mSaveButton = null;
    target.mQuestionView = null;
    target.questionTitle = null;

    // Both listeners are detached so the save and skip views no longer reach the fragment.
    skipView.setOnClickListener(null);
    skipView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
