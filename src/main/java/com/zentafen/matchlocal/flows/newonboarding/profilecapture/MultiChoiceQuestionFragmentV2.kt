/*
 * Shows one cached onboarding question with its answers as a selectable list and saves the chosen
 * answers. newInstance sets the question, its index and the page index, and onCreateView reads
 * mQuestion right away, so the fragment must be built through newInstance. Each selection callback
 * from the adapter turns the save button on or off. Save and skip clicks go to the base class's
 * saveAndContinue and skipQuestion, which this class extends through the onContinue, onSkipped and
 * onVisibleChanged overrides. Analytics events are sent only when the question's form key is
 * "ethnic".
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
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
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.cache.OnboardingCache
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.saveProfileAnswer
import com.zentafen.swipe.R

class MultiChoiceQuestionFragmentV2 : BaseProfileCaptureFragment() {

    @BindView(R.id.save_btn)
    lateinit var mSaveButton: Button

    @BindView(R.id.question_view)
    lateinit var mQuestionView: TextView

    @BindView(R.id.select_view_recycler_list)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.title_view)
    lateinit var questionTitle: TextView

    /**
     * Set inside setupRecyclerView and read by the selection listener and onContinue, so
     * onContinue before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MultiChoiceAdapterV2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateLayout(inflater, container, R.layout.fragment_newonboarding_multi_choice_v2)
        // mQuestion must already be set here, which newInstance does before the fragment is shown.
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle

        setupRecyclerView()
        return view
    }

    private fun setupRecyclerView() {
        with(mRecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MultiChoiceQuestionFragmentV2.context)
            adapter = MultiChoiceAdapterV2(requireContext(), mQuestion.answerList, null).apply {
                // The listener reads mAdapter, which is assigned a few lines below in the same
                // apply block, before any user selection can fire it.
                setAnswerSelectedListener(object : MultiChoiceAdapterV2.AnswerSelectedListener {
                    override fun onAnswerSelected(item: Answer) {
                        // Saving is only possible while at least one answer is selected
                        updateSaveButton(!this@MultiChoiceQuestionFragmentV2.mAdapter.getSelectedAnswers().isEmpty())
                    }
                })
                this@MultiChoiceQuestionFragmentV2.mAdapter = this
            }
            // Save starts disabled, and only a selection callback that reports a non-empty
            // selection turns it on.
            updateSaveButton(false)
        }
    }

    @OnClick(R.id.skip_btn)
    fun onSkipViewClicked() {
        skipQuestion()
    }

    @OnClick(R.id.save_btn)
    fun onSaveAndContinue() {
        saveAndContinue()
    }

    private fun updateSaveButton(enabled: Boolean) {
        mSaveButton.isEnabled = enabled
    }

    override fun onContinue() {
        // The selection is always stored under the ethnicity form key
        Analytics.trackClickEvent("_Android_onboarding_self_ethnicity_continue")
        // Because save stays disabled while nothing is selected, a save click normally passes at
        // least one answer here.
        saveProfileAnswer("ethnic", mAdapter.getSelectedAnswers())
    }

    override fun onVisibleChanged(visible: Boolean) {
        // Tracking runs on every change to visible, so showing the page again logs another viewed
        // event.
        if(visible) {
            trackViewed()
        }
    }

    override fun onSkipped() {
        // Any form key other than "ethnic" logs nothing on skip.
        when (mQuestion.formKey) {
            "ethnic" -> Analytics.trackEvent("_Android_onboarding_self_ethnicity_skip")
        }
    }

    private fun trackViewed() {
        when (mQuestion.formKey) {
            "ethnic" -> Analytics.trackEvent("_Android_onboarding_self_ethnicity_viewed")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(selfQuestionIndex: Int, pageIndex: Int): MultiChoiceQuestionFragmentV2 {
            val question = OnboardingCache.getQuestion(selfQuestionIndex)
            return MultiChoiceQuestionFragmentV2().apply {
                this.selfQuestionIndex = selfQuestionIndex
                this.mQuestion = question
                this.pageIndex = pageIndex
            }
        }
    }
}
