/*
 * Binds a WelcomeFragmentV2: the greeting text view under hiUser goes into mUserView, and
 * debounced taps on continue_button call onContinueClicked. unbind may run once; it clears the
 * field and detaches the listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public final class WelcomeFragmentV2_ViewBinding implements Unbinder {
  private WelcomeFragmentV2 target;

  private View continueButtonView;

  public WelcomeFragmentV2_ViewBinding(WelcomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.mUserView = Utils.findRequiredViewAsType(source, R.id.hiUser, "field 'mUserView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked'");
    continueButtonView = view;
    // The listener keeps a reference to the fragment through target, so it must be removed in
    // unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFragmentV2 target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.mUserView = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
