/*
 * Serves a caller-supplied list of onboarding fragments as ViewPager pages, one page per list
 * entry, in list order.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentafen.matchlocal.appbase.BaseFragment;

import java.util.List;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Kept by reference, not copied, so the caller's list sets the count and the contents; getItem
   * returns the list's own instances.
   */
  private List<? extends BaseFragment> fragments;

  public OnboardingPagerAdapter(FragmentManager fm,
      List<? extends BaseFragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {

    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
