/*
 * Shows one multi-choice "seek" question as a list, saves the adapter's selection under the
 * question's form key, and sends view, save and skip analytics picked by that same key.
 * newInstance must set mQuestion before onCreateView, which fills the header and title and then
 * builds the adapter in setupRecyclerView. Picking a default answer schedules a delayed adapter
 * refresh through the handler, and onDestroyView drops any refresh still pending. The save button
 * tracks and then continues, and skip tracks and then skips.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MultiChoiceAdapterV2
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MultiChoiceAnswerAdapter
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R

open class SeekMultiChoiceFragmentV2 : BaseOnboardingFragment() {

    // Refreshes the answer list shortly after a default answer was picked
    private val handler = object : Handler() {
        // Any message refreshes the adapter, whatever its what code; only requestCode messages are
        // ever sent here.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mAdapter.refresh()
        }
    }

    @BindView(R.id.recyclerView)
    internal lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.saveButton)
    internal lateinit var mSaveButton: Button

    @BindView(R.id.questionHeader)
    internal lateinit var mQuestionView: TextView

    @BindView(R.id.questionTitle)
    internal lateinit var questionTitle: TextView

    /**
     * Assigned in setupRecyclerView during onCreateView, so saveSelection or a handler message
     * that runs before then throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MultiChoiceAnswerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_seek_multi_choice_v2)

        // The bound views are read straight after inflateLayout returns, so they must be bound by
        // then or the lateinit access throws.
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        setupRecyclerView()
        return rootView
    }

    override fun saveSelection() {
        val key = mQuestion.formKey
        // Stores whatever the adapter currently reports as selected under this question's form
        // key, through the base class's static helper.
        BaseOnboardingFragment.saveAnswers(key, mAdapter.selection)
    }

    override fun trackViewedEvent(isResumed: Boolean) {
        if (isResumed) {
            // Only the nine listed seek keys send an event; any other form key falls through
            // silently, as it also does in trackSaveEvent and trackSkipEvent.
            when (mQuestion.formKey) {
                "seekHaveKids" -> Analytics.trackView("_New_Onboarding_V2_Seek_Haskids_Viewed")
                "seekWantKids" -> Analytics.trackView("_New_Onboarding_V2_Seek_Wantkids_Viewed")
                "seekMarital" -> Analytics.trackView("_New_Onboarding_V2_Seek_Maritalstatus_Viewed")
                "seekBodyType" -> Analytics.trackView("_New_Onboarding_V2_Seek_Bodytype_Viewed")
                "seekDrink" -> Analytics.trackView("_New_Onboarding_V2_Seek_Drinking_Viewed")
                "seekSmoke" -> Analytics.trackView("_New_Onboarding_V2_Seek_Smoking_Viewed")
                "seekEthnicity" -> Analytics.trackView("_New_Onboarding_V2_Seek_Ethnicity_Viewed")
                "seekEducation" -> Analytics.trackView("_New_Onboarding_V2_Seek_Education_Viewed")
                "seekReligion" -> Analytics.trackView("_New_Onboarding_V2_Seek_Religion_Viewed")
            }

        }
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        trackSaveEvent()
        continueToNext()
    }

    @OnClick(R.id.skip)
    fun onSkip() {
        trackSkipEvent()
        skipToNext()
    }

    private fun setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        // activity!! throws if the fragment is detached; the layout manager gets the application
        // context while the adapter below gets requireContext().
        val layoutManager = LinearLayoutManager(activity!!.applicationContext)
        mRecyclerView.layoutManager = layoutManager
        mAdapter = MultiChoiceAnswerAdapter(requireContext(), mQuestion.answerList, null)
        mAdapter.setAnswerSelectionListener(object : MultiChoiceAdapterV2.AnswerSelectionListener {
            override fun onAnswerSelected(item: Answer) {
                // Non-default answers never schedule a refresh.
                if (!item.isDefault) return
                // Debounces refreshes: any pending message is dropped and a new one is queued 300
                // ms out, so default picks at 0 ms and 200 ms give one refresh at 500 ms.
                if (handler.hasMessages(Companion.requestCode))
                    handler.removeMessages(Companion.requestCode)
                handler.sendEmptyMessageDelayed(Companion.requestCode, 300)
            }
        })

        mRecyclerView.adapter = mAdapter
    }

    private fun trackSaveEvent() {
        when (mQuestion.formKey) {
            "seekHaveKids" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Haskids_Save")
            "seekWantKids" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Wantkids_Save")
            "seekMarital" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Maritalstatus_Save")
            "seekBodyType" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Bodytype_Save")
            "seekDrink" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Drinking_Save")
            "seekSmoke" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Smoking_Save")
            "seekEthnicity" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Ethnicity_Save")
            "seekEducation" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Education_Save")
            "seekReligion" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Religion_Save")
        }

    }

    private fun trackSkipEvent() {
        when (mQuestion.formKey) {
            "seekHaveKids" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Haskids_Skip")
            "seekWantKids" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Wantkids_Skip")
            "seekMarital" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Maritalstatus_Skip")
            "seekBodyType" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Bodytype_Skip")
            "seekDrink" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Drinking_Skip")
            "seekSmoke" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Smoking_Skip")
            "seekEthnicity" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Ethnicity_Skip")
            "seekEducation" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Education_Skip")
            "seekReligion" -> Analytics.trackEvent("_New_Onboarding_V2_Seek_Religion_Skip")
        }

    }

    override fun onDestroyView() {
        // The null token clears every pending message, so no refresh reaches an adapter whose view
        // is being torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * The what code of the delayed refresh message, used by both the sender and the removal
         * calls.
         */
        val requestCode = 101

        @JvmStatic
        fun newInstance(question: Question, position: Int): SeekMultiChoiceFragmentV2 {
            val fragment = SeekMultiChoiceFragmentV2()
            fragment.mQuestion = question
            fragment.position = position
            return fragment
        }
    }

}
