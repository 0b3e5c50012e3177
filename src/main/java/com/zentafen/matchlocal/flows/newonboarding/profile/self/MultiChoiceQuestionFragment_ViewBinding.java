package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds the recycler, header and save button of MultiChoiceQuestionFragment, and routes its
 * clicks.
 */
public class MultiChoiceQuestionFragment_ViewBinding implements Unbinder {
  private MultiChoiceQuestionFragment target;

  private View saveButtonView;

  private View skipView;

  public MultiChoiceQuestionFragment_ViewBinding(final MultiChoiceQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = b_2.b(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = b_2.b(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // One lookup of the save button feeds both the mSaveButon field and the onSaveAndContinue
    // handler.
    view = b_2.a(source, R.id.saveButton, "field 'mSaveButon' and method 'onSaveAndContinue'");
    target.mSaveButon = b_2.c(view, R.id.saveButton, "field 'mSaveButon'", Button.class);
    saveButtonView = view;
    c_2.a(view, new a_2() {
      @Override
      public void a(View p0) {
        target.onSaveAndContinue();
      }
    });
    // Skip gets only a click handler, which calls onSkipViewClicked. No field is bound for it.
    view = b_2.a(source, R.id.skip, "method 'onSkipViewClicked'");
    skipView = view;
    c_2.a(view, new a_2() {
      @Override
      public void a(View p0) {
        target.onSkipViewClicked();
      }
    });
  }
}
