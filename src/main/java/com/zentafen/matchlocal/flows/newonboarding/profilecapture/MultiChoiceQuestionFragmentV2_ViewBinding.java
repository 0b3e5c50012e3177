/*
 * Wires a multi-choice onboarding page's views into its fragment. The constructor looks up the
 * save button, question text, answer list and title by id and stores them in the fragment's
 * fields, then hooks the save and skip buttons to the fragment's handlers; unbind undoes all of
 * it. Each lookup of a required view throws when the id is missing from the layout, naming the
 * field or method in the message, so the constructor needs the page's full layout.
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

public class MultiChoiceQuestionFragmentV2_ViewBinding implements Unbinder {
  private MultiChoiceQuestionFragmentV2 target;

  private View saveView;

  private View skipView;

  public MultiChoiceQuestionFragmentV2_ViewBinding(MultiChoiceQuestionFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The save button is both stored in mSaveButton and tapped through to onSaveAndContinue, so
    // one lookup serves both and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.save_btn, "field 'mSaveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'mQuestionView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_view_recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'questionTitle'", TextView.class);
    // The skip button only gets a click handler; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onSkipViewClicked'");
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
    MultiChoiceQuestionFragmentV2 target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mQuestionView = null;
    target.mRecyclerView = null;
    target.questionTitle = null;

    saveView.setOnClickListener(null);
    saveView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
