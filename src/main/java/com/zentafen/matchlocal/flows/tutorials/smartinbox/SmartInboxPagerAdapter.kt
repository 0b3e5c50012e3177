/*
 * Feeds the smart inbox tutorial's ViewPager with one page per entry in
 * InterstitialPageFragment.layouts. Each page is a new fragment that learns its index from its
 * arguments.
 */
package com.zentafen.matchlocal.flows.tutorials.smartinbox

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The smart inbox tutorial's pages, one [InterstitialPageFragment] per layout.
 */
class SmartInboxPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val page = InterstitialPageFragment()
        val args = Bundle()
        // Passed through arguments rather than a constructor, so the index survives when the state
        // adapter recreates the page fragment.
        args.putInt(InterstitialPageFragment.PAGE_NUMBER_KEY, position)
        page.arguments = args
        return page
    }

    override fun getCount(): Int = NUM_PAGES

    companion object {
        /** One page per interstitial layout. */
        val NUM_PAGES = InterstitialPageFragment.layouts.size
    }
}
