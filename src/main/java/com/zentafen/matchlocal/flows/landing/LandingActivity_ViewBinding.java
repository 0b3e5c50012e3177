/*
 * Butter Knife binder for LandingActivity: the constructor looks up the bottom bar and the view
 * pager in source and stores them in the activity's fields, failing if either is missing or of
 * another type. unbind clears both fields.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.landing_bottom_bar, "field 'mBottomBar'", BottomBarLayout.class);
    target.mLandingViewPager = Utils.findRequiredViewAsType(source, R.id.landing_view_pager, "field 'mLandingViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LandingActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
    target.mLandingViewPager = null;
  }
}
