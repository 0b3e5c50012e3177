/*
 * Connects the education capture page to its fragment. It binds three search rows, whose fields
 * end in HS, UG and G, each with a search icon, a frame layout and an error text, plus the outer
 * search layout and the save button. Save and skip taps go through debounced listeners to
 * onSaveAndContinue and onSkipViewClicked. unbind reverses every assignment and can run only once,
 * after which all the fragment's view fields are null.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the three school search rows (field frame, search icon, error text), the search area and the save
 * button, and routes save and skip taps to onSaveAndContinue and onSkipViewClicked.
 */
public final class CaptureEducationQuestionFragment_ViewBinding implements Unbinder {
  private CaptureEducationQuestionFragment target;

  private View skipView;

  private View saveButtonView;

  public CaptureEducationQuestionFragment_ViewBinding(final CaptureEducationQuestionFragment target, View source) {
    this.target = target;

    View view;
    // The icons are bound in HS, UG, G order. A missing id, or a view that is not an ImageView,
    // throws IllegalStateException and stops binding, leaving later fields unset.
    target.mSearchIconHS = Utils.findRequiredViewAsType(source, R.id.searchIconHS, "field 'mSearchIconHS'", ImageView.class);
    target.mSearchIconUG = Utils.findRequiredViewAsType(source, R.id.searchIconUG, "field 'mSearchIconUG'", ImageView.class);
    target.mSearchIconG = Utils.findRequiredViewAsType(source, R.id.searchIconG, "field 'mSearchIconG'", ImageView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchLayout'", RelativeLayout.class);
    // The save button is the only view both stored on the fragment and given a listener. It is
    // looked up as a plain View, kept in saveButtonView and cast separately.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    // Each frame must be a FrameLayout and each error view a TextView, or the cast throws
    // IllegalStateException.
    target.mSearchViewHSLayout = Utils.findRequiredViewAsType(source, R.id.searchViewHSLayout, "field 'mSearchViewHSLayout'", FrameLayout.class);
    target.mSearchViewUGLayout = Utils.findRequiredViewAsType(source, R.id.searchViewUGLayout, "field 'mSearchViewUGLayout'", FrameLayout.class);
    target.mSearchViewGLayout = Utils.findRequiredViewAsType(source, R.id.searchViewGLayout, "field 'mSearchViewGLayout'", FrameLayout.class);
    target.mHighSchoolError = Utils.findRequiredViewAsType(source, R.id.highSchoolError, "field 'mHighSchoolError'", TextView.class);
    target.mUnderGradError = Utils.findRequiredViewAsType(source, R.id.underGradError, "field 'mUnderGradError'", TextView.class);
    target.mGradError = Utils.findRequiredViewAsType(source, R.id.gradError, "field 'mGradError'", TextView.class);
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
    CaptureEducationQuestionFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIconHS = null;
    target.mSearchIconUG = null;
    target.mSearchIconG = null;
    target.mSearchLayout = null;
    target.mSaveButton = null;
    target.mSearchViewHSLayout = null;
    target.mSearchViewUGLayout = null;
    target.mSearchViewGLayout = null;
    target.mHighSchoolError = null;
    target.mUnderGradError = null;
    target.mGradError = null;

    // Only skip and save carry listeners, so only those two are detached.
    skipView.setOnClickListener(null);
    skipView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
