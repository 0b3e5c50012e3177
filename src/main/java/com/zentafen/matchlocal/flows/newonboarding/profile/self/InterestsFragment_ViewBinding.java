package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Wires InterestsFragment's fields and click handlers from the inflated source view.
 */
public class InterestsFragment_ViewBinding implements Unbinder {
  private InterestsFragment target;

  private View saveButtonView;

  private View skipView;

  public InterestsFragment_ViewBinding(final InterestsFragment target, View source) {
    this.target = target;

    View view;
    target.mLayout = b_2.b(source, R.id.interestView, "field 'mLayout'", InterestsLinearLayout.class);
    target.mQuestionView = b_2.b(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // The save button is looked up once and serves both the mSaveButon field and the
    // onSaveAndContinue click handler.
    view = b_2.a(source, R.id.saveButton, "field 'mSaveButon' and method 'onSaveAndContinue'");
    target.mSaveButon = b_2.c(view, R.id.saveButton, "field 'mSaveButon'", Button.class);
    saveButtonView = view;
    c_2.a(view, new a_2() {
      @Override
      public void a(View p0) {
        target.onSaveAndContinue();
      }
    });
    // Skip gets no field. Its clicks only route to onSkipViewClicked.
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
