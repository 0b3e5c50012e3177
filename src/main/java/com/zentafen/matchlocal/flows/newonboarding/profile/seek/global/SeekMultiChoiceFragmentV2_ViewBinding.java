/*
 * Binds views of a SeekMultiChoiceFragmentV2 by id and clears them again. The constructor looks up
 * the recycler view, save button, question header and title, storing them in the target's fields.
 * It also attaches debouncing click listeners that call onSaveAndContinue and onSkip. unbind nulls
 * those fields and detaches both listeners so the views can be released; the binding holds its
 * target until then.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the answer list, question header/title and save button, and routes save and skip taps to
 * onSaveAndContinue and onSkip.
 */
public final class SeekMultiChoiceFragmentV2_ViewBinding implements Unbinder {
  private SeekMultiChoiceFragmentV2 target;

  private View saveButtonView;

  private View skipView;

  public SeekMultiChoiceFragmentV2_ViewBinding(final SeekMultiChoiceFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name if its id is absent from source, so the
    // layout must contain all five ids.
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
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // The skip view is bound only for its click and is stored in no field of the target, so this
    // binding keeps its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkip();
      }
    });
  }

  @Override
  public void unbind() {
    SeekMultiChoiceFragmentV2 target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSaveButton = null;
    target.mQuestionView = null;
    target.questionTitle = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
