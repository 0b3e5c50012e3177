/*
 * Inflates one of three smart-inbox tutorial page layouts, chosen by the page index passed in its
 * arguments.
 */
package com.zentafen.matchlocal.flows.tutorials.smartinbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.swipe.R

class InterstitialPageFragment : BaseFragment() {

    private var page = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        if (arguments != null) {
            val index = arguments!!.getInt(PAGE_NUMBER_KEY)

            // A missing or out-of-range index leaves page at 0, so an index of 5 or -1 shows the
            // first layout.
            if (index >= 0 && layouts.size - 1 >= index) {
                page = index
            }
        }

        return inflater.inflate(layouts[page], container, false)
    }

    companion object {
        private val TAG = InterstitialPageFragment::class.java.simpleName
        val PAGE_NUMBER_KEY = "KEY_INTERSTITIAL_PAGE_NUMBER"
        /**
         * The page index selects from this array, and its size bounds the accepted indices.
         */
        val layouts = intArrayOf(R.layout.smart_inbox_interstitial_1, R.layout.smart_inbox_interstitial_2, R.layout.smart_inbox_interstitial_3)
    }
}
