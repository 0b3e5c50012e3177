/*
 * Hosts a two-page pager with LikesYouFragment at position 0 and LikeTabsFragment at position 1,
 * and switches between them through the ChooseOrLoseListener methods, recording a tracking event
 * for each switch. The pager is built in onViewCreated with the child fragment manager. Page
 * fragments therefore report this fragment as their parent, which is how LikeTabsFragment reaches
 * these methods.
 */
package com.zentafen.matchlocal.flows.chooseorlose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouFragment
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.LikesYouTracking
import com.zentafen.matchlocal.flows.chooseorlose.youlike.LikeTabsFragment
import com.zentafen.matchlocal.widget.NoPagingViewPager
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragment_choose_or_lose.*

class ChooseOrLoseFragment : Fragment(), ChooseOrLoseListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_or_lose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ChooseOrLosePagerAdapter(childFragmentManager)

        val viewPager: NoPagingViewPager = chooseOrLoseViewPager
        viewPager.adapter = adapter
    }


    override fun showLikesYou() {
        // The synthetic lookup needs this fragment's view, so both switch methods work only after
        // onViewCreated; the indexes 0 and 1 must match the adapter's positions.
        val viewPager: NoPagingViewPager = chooseOrLoseViewPager
        viewPager.setCurrentItem(0)
        LikesYouTracking.trackLikedYouTabTapped()

    }

    override fun showYouLike() {
        val viewPager: NoPagingViewPager = chooseOrLoseViewPager
        viewPager.setCurrentItem(1)
        LikesYouTracking.trackYouLikeTabTapped()
    }

    class ChooseOrLosePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The pager asks only for positions below getCount, which is 2, so the throw covers any
         * index beyond the two pages.
         */
        override fun getItem(position: Int): Fragment {
            return when(position) {
                0 -> LikesYouFragment()
                1 -> LikeTabsFragment()
                else -> throw IllegalArgumentException("Invalid index")
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
