/*
 * Connects the interstitial fragment's views to its fields and the action button to its click
 * handler, then undoes both in unbind. The constructor looks up three required views in the given
 * root and fails at once if one is missing or has the wrong type. It keeps the button so its
 * listener can be cleared later. unbind may run only once; a second call throws.
 */
package com.zentafen.matchlocal.flows.tutorials.smartinbox;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import com.zentafen.swipe.R;

/**
 * Binds the interstitial's pager, page indicator and action button. The button's tap goes to the
 * internal onGotItClicked, called by its full name including the $mobile_domesticRelease suffix.
 */
public final class SmartInboxInterstitialFragment_ViewBinding implements Unbinder {
  private SmartInboxInterstitialFragment target;

  private View interstitialActionButtonView;

  public SmartInboxInterstitialFragment_ViewBinding(final SmartInboxInterstitialFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.interstitial_action_button, "field 'mActionButton' and method 'onGotItClicked$mobile_domesticRelease'");
    target.mActionButton = Utils.castView(view, R.id.interstitial_action_button, "field 'mActionButton'", Button.class);
    interstitialActionButtonView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItClicked$mobile_domesticRelease();
      }
    });
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.interstitial_page_indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    target.mInterstitialViewPager = Utils.findRequiredViewAsType(source, R.id.interstitial_view_pager, "field 'mInterstitialViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SmartInboxInterstitialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mActionButton = null;
    target.mCirclePageIndicator = null;
    target.mInterstitialViewPager = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer holds it.
    interstitialActionButtonView.setOnClickListener(null);
    interstitialActionButtonView = null;
  }
}
