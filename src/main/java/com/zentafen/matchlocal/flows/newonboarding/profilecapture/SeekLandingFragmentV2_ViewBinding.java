/*
 * Connects the two buttons of a SeekLandingFragmentV2 to its onContinue and onSkipButtonClicked
 * handlers through debounced listeners. No view is stored in the fragment, so unbind only has to
 * detach the two listeners, and it throws if called a second time.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public final class SeekLandingFragmentV2_ViewBinding implements Unbinder {
  private SeekLandingFragmentV2 target;

  private View continueButtonView;

  private View skipButtonView;

  public SeekLandingFragmentV2_ViewBinding(SeekLandingFragmentV2 target, View source) {
    this.target = target;

    View view;
    // A missing continue_button or skip_button id throws IllegalStateException during
    // construction.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinue'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeekLandingFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    // Nulled first so the check above catches a repeated unbind; there are no fragment fields to
    // clear after it.
    this.target = null;


    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
