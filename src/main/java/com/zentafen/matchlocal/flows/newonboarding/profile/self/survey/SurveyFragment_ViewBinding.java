/*
 * Attaches the survey page's question header, answer RecyclerView and save button to the fragment.
 * Debounced listeners forward save taps to onSaveAndContinue and skip taps to onSkipViewClicked.
 * unbind nulls the three fields, detaches both listeners and refuses a second call.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the survey question, answer list and save button, and routes save and skip taps to
 * onSaveAndContinue and onSkipViewClicked.
 */
public final class SurveyFragment_ViewBinding implements Unbinder {
  private SurveyFragment target;

  private View skipView;

  private View saveButtonView;

  public SurveyFragment_ViewBinding(final SurveyFragment target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing from the layout, or names a view of another class, the
    // constructor throws IllegalStateException.
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    // Skip has no field on the fragment; skipView holds it only for unbind.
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
    SurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionView = null;
    target.mRecyclerView = null;
    target.mSaveButton = null;

    // The fragment's fields are nulled first, and the listeners are then detached so the views no
    // longer reach the fragment.
    skipView.setOnClickListener(null);
    skipView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
