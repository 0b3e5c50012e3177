/*
 * Binds a SeekAgeFragmentV2 to its layout: the constructor stores the header, range bar, age label
 * and title in the fragment's fields and routes debounced save taps to onSaveAndContinue. unbind,
 * allowed once, clears those fields and removes the save listener so the fragment no longer
 * reaches the old views.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.rangebar.RangeBarView;
import com.zentafen.swipe.R;

public final class SeekAgeFragmentV2_ViewBinding implements Unbinder {
  private SeekAgeFragmentV2 target;

  /**
   * Held only so unbind can detach the listener; the save button is not exposed as a fragment
   * field.
   */
  private View saveButtonView;

  public SeekAgeFragmentV2_ViewBinding(SeekAgeFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // Must be a RangeBarView; a view of another type under rangeBar throws IllegalStateException
    // here.
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeBarView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveAndContinue'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
  }

  @Override
  public void unbind() {
    SeekAgeFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.mQuestionView = null;
    target.mRangeSeekBar = null;
    target.ageView = null;
    target.questionTitle = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
