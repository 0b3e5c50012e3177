/*
 * Shows a multi-select list of interest answers and saves the chosen answer values as one
 * comma-separated string. onCreateView binds the question text and answers into
 * InterestsLinearLayoutV2 and registers a listener that refreshes the save button on every
 * selection change. The save button shows a progress count until the limit is reached, and it is
 * enabled only once MIN_SELECTION_COUNT answers are picked. saveAnswers, which overrides the
 * base-class hook, reads the layout's selected answers and writes them to ProfileAnswerStore under
 * "interests".
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.cache.OnboardingCache
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R

class InterestsFragmentV2 : BaseProfileCaptureFragment() {

    @BindView(R.id.interestView)
    lateinit var mLayout: InterestsLinearLayoutV2

    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button

    @BindView(R.id.questionHeader)
    internal lateinit var mQuestionView: TextView

    @BindView(R.id.questionTitle)
    internal lateinit var questionTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mQuestion = OnboardingCache.getQuestion(questionId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = initializeView(inflater, container, R.layout.fragment_newonboarding_interests_v2)
        // The listener ignores its arguments and recounts selectedAnswers each time, so the button
        // text and enabled state always follow the layout.
        mLayout.setMOnAnswerStateChangedListener(object : AnswerStateListener {
            override fun onAnswerStateChanged(isSelected: Boolean, value: String) {
                updateSaveButton()
            }
        })

        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        val answerList = mQuestion.answerList
        mLayout.bindAnswers(requireContext(), answerList)
        // Called once here so the button shows its starting count and state before any click.
        updateSaveButton()
        return rootView
    }


    /**
     * With both limits at 5, three selections show the formatted text built from 3 and 5 and leave
     * the button disabled, while five or more switch it to the save text and enable it.
     */
    private fun updateSaveButton() {
        val selected = mLayout.selectedAnswers.size
        if (selected < MAX_SELECTION_COUNT) {
            mSaveButton.text = String.format(
                getString(R.string.text_item_selected_v2),
                selected,
                MAX_SELECTION_COUNT
            )
        } else {
            mSaveButton.text = getString(R.string.text_save_continue)
        }
        mSaveButton.isEnabled = selected >= MIN_SELECTION_COUNT
    }

    @OnClick(R.id.skip)
    fun onSkipViewClicked() {
        Analytics.trackEvent("_Android_onboarding_self_interest_skip")
        skipStep()
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        Analytics.trackEvent("_Android_onboarding_self_interest_continue")
        saveAndGoToNextStep()
    }

    /**
     * Entries whose isSelected is false are skipped, and a separator is added whenever the entry
     * is not the last in the list. Selected values 3 and 7 give "3, 7".
     */
    override fun saveAnswers() {
        val selectedAnswers: List<Answer> = mLayout.selectedAnswers
        val stringBuilder = StringBuilder()
        var i = 0
        val len = selectedAnswers.size
        while (i < len) {
            val answer: Answer = selectedAnswers[i]
            if (answer.isSelected) {
                stringBuilder.append(answer.answerValue)
                if (i < len - 1) {
                    stringBuilder.append(", ")
                }
            }
            i++
        }

        ProfileAnswerStore.put("interests", stringBuilder.toString())
    }

    companion object {
        /**
         * Both limits are 5, so the button text switches and the button becomes enabled at the
         * same count.
         */
        const val MAX_SELECTION_COUNT = 5
        const val MIN_SELECTION_COUNT = 5

        @JvmStatic
        fun newInstance(questionId: Int, step: Int): InterestsFragmentV2 {
            val question = OnboardingCache.getQuestion(questionId)
            val interestsFragment = InterestsFragmentV2()
            interestsFragment.questionId = questionId
            interestsFragment.mQuestion = question
            interestsFragment.step = step
            return interestsFragment
        }
    }

    public override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            Analytics.trackPageView("_Android_onboarding_self_interest_viewed")
        }

    }
}
