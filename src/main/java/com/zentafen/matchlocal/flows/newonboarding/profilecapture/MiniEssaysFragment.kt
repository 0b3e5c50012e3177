/*
 * Onboarding page that fills an activity-scoped EssayItemViewModel from its question and hosts
 * PromptSelectionFragment in a child container. newInstance sets the question and page number
 * straight on the fragment instance. The prompt screens below share the essay list through the
 * view model.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.swipe.R

class MiniEssaysFragment : BaseOnboardingFragment() {

    /**
     * Exposes the base class's mPageNumber as read-only.
     */
    val pageNumber: Int
        get() = mPageNumber


    private lateinit var essayItemViewModel: EssayItemViewModel


    fun getDisplayTitle(): String {
        return mQuestion.displayTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to the activity gives every fragment in that activity the same
        // essay list. Because loadFromQuestion appends, each onCreate adds the answers again.
        essayItemViewModel = ViewModelProviders.of(requireActivity())[EssayItemViewModel::class.java!!]
        if (mQuestion != null) {
            essayItemViewModel.loadFromQuestion(mQuestion)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createView(inflater, container, R.layout.fragment_newonboarding_prompt_landing)
        // Runs on every view creation and replaces whatever child fragment is in
        // fragment_container.
        showFragment(PromptSelectionFragment.newInstance(), PromptSelectionFragment.TAG)
        return view
    }

    override fun onVisibilityChanged(pIsVisible: Boolean) {
        super.onVisibilityChanged(pIsVisible)
        if (pIsVisible) {
            Analytics.trackView("_Android_onboarding_miniessays_promptpickerpage_viewed")
        }
    }


    fun showFragment(fragment: BaseFragment, tag: String) {
        // commitAllowingStateLoss still commits after the state has been saved, but the change can
        // be lost if the activity is then restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
    }

    companion object {

        @JvmStatic
        fun newInstance(question: Question, pageNumber: Int): MiniEssaysFragment {
            val fragment = MiniEssaysFragment()
            fragment.mQuestion = question
            fragment.mPageNumber = pageNumber
            return fragment
        }
    }
}
