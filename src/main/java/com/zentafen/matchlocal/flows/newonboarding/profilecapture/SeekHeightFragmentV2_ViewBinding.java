/*
 * Binds a SeekHeightFragmentV2 to its layout the same way as the age screen, but with a
 * RangeSeekBar and a height label. The constructor fills the header, bar, label and title fields
 * and sends debounced save taps to onSaveAndContinue; unbind, valid once, nulls the fields and
 * detaches the listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.swipe.R;

public final class SeekHeightFragmentV2_ViewBinding implements Unbinder {
  private SeekHeightFragmentV2 target;

  private View saveButtonView;

  public SeekHeightFragmentV2_ViewBinding(SeekHeightFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // The view under rangeBar must be a RangeSeekBar, not the RangeBarView the age screen uses, or
    // this lookup throws IllegalStateException.
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.heightView, "field 'heightView'", TextView.class);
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
    SeekHeightFragmentV2 target = this.target;
    // A second unbind throws here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.mQuestionView = null;
    target.mRangeSeekBar = null;
    target.heightView = null;
    target.questionTitle = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
