/*
 * Maps each pager position to its landing fragment and keeps created pages in an array, so
 * repeated getItem calls for a position return the same object. Tab 0 is the lazy wrapper, not the
 * daily matches screen itself.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseFragment;
import com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment;
import com.zentafen.matchlocal.flows.messaging.list.ConversationsFragment;
import com.zentafen.matchlocal.flows.newdiscover.discover.DiscoverFragment;

/**
 * The five landing pages, in bottom-bar order: 0 daily matches, 1 discover, 2 likes, 3 messages,
 * 4 me. Each page is created once and the same instance is returned afterwards.
 */
public class LandingPagerAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT = 5;

    private final Context context;
    /**
     * Indexed by position; only positions 0–4 are valid, and any other index throws from the array
     * access.
     */
    private final Fragment[] pages = new Fragment[TAB_COUNT];

    public LandingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (pages[position] == null) {
            pages[position] = createPage(position);
        }
        return pages[position];
    }

    private Fragment createPage(int position) {
        switch (position) {
            case 0:
                return new LazyLoadHomeFragment();
            case 1:
                return new DiscoverFragment();
            case 2:
                return new ChooseOrLoseFragment();
            case 3:
                return ConversationsFragment.newInstance(0);
            // Covers position 4; other positions are rejected by the array access before this
            // runs.
            default:
                return new MyProfileDashboardFragment();
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
