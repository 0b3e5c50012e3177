/*
 * Fills the onboarding activity's coordinator layout and pager fields with views found by id in
 * the given source view, and clears them again on unbind.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;
import com.zentafen.swipe.R;

public class NewOnboardingActivity_ViewBinding implements Unbinder {
  private NewOnboardingActivity target;

  public NewOnboardingActivity_ViewBinding(NewOnboardingActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type; the quoted string names the field
    // in that error.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.onboard_container, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    NewOnboardingActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mViewPager = null;
  }
}
