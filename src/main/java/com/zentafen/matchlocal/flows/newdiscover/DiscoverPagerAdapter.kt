/*
 * Supplies a fixed two-page pager, discover first and what-if second, whose fragments are built
 * once with the adapter and whose tab titles come from DiscoverTab string resources.
 */
package com.zentafen.matchlocal.flows.newdiscover

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zentafen.matchlocal.flows.newdiscover.discover.DiscoverFragment
import com.zentafen.matchlocal.flows.newdiscover.whatif.WhatIfFragment

internal class DiscoverPagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(
    fm
) {

    private val fragments = ArrayList<Fragment>()

    init {
        fragments.add(DiscoverFragment())
        fragments.add(WhatIfFragment())
    }

    override fun getItem(position: Int): Fragment {
        // Only positions 0 and 1 exist, and any other position throws IndexOutOfBoundsException.
        return fragments[position]
    }

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence? {
        // Every page must implement DiscoverTab, or this cast throws when the pager asks for a
        // title.
        return context.getString((getItem(position) as DiscoverTab).title)
    }
}
