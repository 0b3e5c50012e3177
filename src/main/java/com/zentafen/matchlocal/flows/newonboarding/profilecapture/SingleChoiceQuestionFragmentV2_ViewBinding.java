/*
 * Binds a SingleChoiceQuestionFragmentV2: the constructor fills its recycler, header and title
 * fields and routes debounced skip taps to onSkipViewClicked. No save button is looked up, unlike
 * the radio-button screen, so skip is the only wired click. unbind works once, nulling the three
 * fields and removing the skip listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SingleChoiceQuestionFragmentV2_ViewBinding implements Unbinder {
  private SingleChoiceQuestionFragmentV2 target;

  /**
   * Held only so unbind can remove the click listener from the skip view.
   */
  private View skipView;

  public SingleChoiceQuestionFragmentV2_ViewBinding(SingleChoiceQuestionFragmentV2 target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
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
    SingleChoiceQuestionFragmentV2 target = this.target;
    // Throws on a second call, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.mRecyclerView = null;
    target.mQuestionView = null;
    target.questionTitle = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
