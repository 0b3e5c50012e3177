/*
 * Shows two tab items above a container that holds a LikesFragment created with interactionType
 * set to 1. Tab taps switch nothing here; they go up to the parent fragment through
 * ChooseOrLoseListener, which changes the pager page.
 */
package com.zentafen.matchlocal.flows.chooseorlose.youlike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseListener
import com.zentafen.matchlocal.flows.likes.LikesFragment
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragmet_you_like.*

private const val INTERACTION_TYPE= "interactionType"

class LikeTabsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmet_you_like, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val likesYouTabView = likesYouTabItem
        // The as? cast makes a tap do nothing when the parent is missing or is not a
        // ChooseOrLoseListener.
        likesYouTabView.setOnClickListener(View.OnClickListener {
            // Tab switching is handled by the parent fragment
            (getParentFragment() as? ChooseOrLoseListener)?.showLikesYou()
        })
        val youLikeTabView = youLikeTabItem
        youLikeTabView.setOnClickListener(View.OnClickListener {
            (getParentFragment() as? ChooseOrLoseListener)?.showYouLike()
        })

        val likesFragment = LikesFragment()
        val args = Bundle()
        args.putInt(INTERACTION_TYPE, 1)
        // Arguments are attached before the transaction commits, so they are already set when the
        // new fragment is attached.
        likesFragment.setArguments(args)
        // LikesFragment is added to likesSentContainer through this fragment's child
        // fragment manager.
        val transaction = getChildFragmentManager().beginTransaction()
        // replace removes any fragment already in the container, so a re-created view does not
        // stack a second LikesFragment.
        transaction?.replace(R.id.likesSentContainer, likesFragment)
        transaction?.commit()
    }

}
