/*
 * Binds the fragment's list, header and save button fields and routes save and skip clicks to
 * onSaveAndContinue and onSkipViewClicked. One lookup gives the save button as both a field and a
 * click source. unbind clears the fields and both listeners, and it throws when the bindings are
 * already gone.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class MultiChoiceQuestionFragment_ViewBinding implements Unbinder {
  private MultiChoiceQuestionFragment target;

  private View saveButtonView;

  private View skipView;

  public MultiChoiceQuestionFragment_ViewBinding(final MultiChoiceQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so a layout change fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButon' and method 'onSaveAndContinue'");
    target.mSaveButon = Utils.castView(view, R.id.saveButton, "field 'mSaveButon'", Button.class);
    saveButtonView = view;
    // Debounced so a double tap cannot start save-and-continue twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MultiChoiceQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mQuestionView = null;
    target.mSaveButon = null;

    // Removing the listeners drops the views' references to the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
