/*
 * Wires a RadioButtonFragmentV2's layout to its fields and click handlers, then undoes it. The
 * constructor looks up the recycler, two text views and the save button in source, and attaches
 * debounced listeners that forward save and skip taps to the fragment. unbind may run once: it
 * nulls those fields and detaches both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class RadioButtonFragmentV2_ViewBinding implements Unbinder {
  private RadioButtonFragmentV2 target;

  private View saveButtonView;

  private View skipView;

  public RadioButtonFragmentV2_ViewBinding(RadioButtonFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type, so a layout error surfaces at bind time rather than at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // Debounced, so a quick double tap calls onSaveAndContinue once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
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
    RadioButtonFragmentV2 target = this.target;
    // Because target is nulled first, a second unbind fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.mRecyclerView = null;
    target.mQuestionView = null;
    target.questionTitle = null;
    target.mSaveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
