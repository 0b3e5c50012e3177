/*
 * Asks how serious the user's intent is on a four-step scale of image views. Tapping a step marks
 * it with a check, moves the shared label over it, and stores both the answer at that step's index
 * in mQuestion.answerList and the analytics event to send later. Continue posts the chosen answer
 * value in a PostSelfAttributesRequestEvent on the default EventBus and completes the step. With
 * no choice made it takes the skip path instead. The question is loaded from OnboardingCache by
 * questionId, both in newInstance and again in onCreate, and its answer list must hold at least
 * four entries.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.cache.OnboardingCache
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

class IntentChoiceFragment : BaseProfileCaptureFragment() {

    private lateinit var rootView: View

    @BindView(R.id.intentLabelView)
    internal lateinit var intentLabelView: TextView

    @BindView(R.id.rightMostIntentLabelView)
    internal lateinit var rightMostIntentLabelView: TextView

    @BindView(R.id.continue_button)
    internal lateinit var mContinueButton: Button

    @BindView(R.id.questionHeader)
    internal lateinit var questionHeader: TextView

    @BindView(R.id.casualView)
    internal lateinit var casualView: ImageView

    @BindView(R.id.somewhatSeriousView)
    internal lateinit var somewhatSeriousView: ImageView

    @BindView(R.id.seriousView)
    internal lateinit var seriousView: ImageView

    @BindView(R.id.verySeriousView)
    internal lateinit var verySeriousView: ImageView
    /**
     * Stays null until one of the four scale views is tapped; onContinueClicked treats null as a
     * skip.
     */
    private var selectedAnswer: Answer? = null

    /**
     * Set with selectedAnswer in every click handler, so it is non-null whenever continue gets
     * past the null check.
     */
    private var trackingEvent: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_intent)
        questionHeader.text = mQuestion.questionText
        bindLabels()
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reloads the question by the questionId that newInstance stored, replacing the instance
        // newInstance assigned.
        mQuestion = OnboardingCache.getQuestion(questionId)
    }

    /**
     * Before any choice, the left label shows answer 0 and the right label shows answer 3, the two
     * ends of the scale. Indices 0 and 3 must exist.
     */
    private fun bindLabels() {
        mContinueButton.isSelected = false
        intentLabelView.text = mQuestion.answerList[0]?.answerText
        rightMostIntentLabelView.visibility = View.VISIBLE
        rightMostIntentLabelView.text = mQuestion.answerList[3]?.answerText
    }


    @OnClick(R.id.continue_button)
    fun onContinueClicked(view: View) {
        // A disabled button or a missing choice sends only the skipped event and posts no
        // attribute.
        if (!view.isEnabled || selectedAnswer == null) {
            onSkipClicked()
            return
        }
        Analytics.trackEvent("_ONBOARDING_INTENT_SAVED")
        val answers = ArrayList<Int>()
        // A null answerValue leaves the list empty, so the event carries either zero values or one
        // value.
        if (selectedAnswer?.answerValue != null) {
            answers.add(selectedAnswer!!.answerValue.toInt())
        }
        EventBus.getDefault().post(PostSelfAttributesRequestEvent(156, answers))
        // The option-specific event goes out after the generic saved event and before the step
        // completes.
        Analytics.trackEvent(trackingEvent)
        completeStep()
    }

    @OnClick(R.id.skip)
    fun onSkipClicked() {
        Analytics.trackEvent("_ONBOARDING_INTENT_SKIPPED")
        completeStep()
    }

    override fun trackViewedEvent(isResumed: Boolean) {
        if (isResumed) {
            Analytics.trackView("_ONBOARDING_INTENT_VIEWED")
        }
    }

    @OnClick(R.id.casualView)
    fun onCasualClicked() {
        selectCasual()
        trackingEvent = "_ONBOARDING_INTENT_NOTSERIOUS"
    }

    @OnClick(R.id.somewhatSeriousView)
    fun onSomewhatSeriousClicked() {
        selectSomewhatSerious()
        trackingEvent = "_ONBOARDING_INTENT_BELOWAVERAGE"
    }

    @OnClick(R.id.seriousView)
    fun onSeriousClicked() {
        selectSerious()
        trackingEvent = "_ONBOARDING_INTENT_AVERAGE"
    }

    @OnClick(R.id.verySeriousView)
    fun onVerySeriousClicked() {
        selectVerySerious()
        trackingEvent = "_ONBOARDING_INTENT_SERIOUS"
    }

    /**
     * The leftmost step pins the label to the parent's left edge with left-aligned text and takes
     * answer index 0.
     */
    private fun selectCasual() {
        resetSelection()
        applyLabelLayout(Gravity.LEFT, RelativeLayout.ALIGN_PARENT_LEFT)
        selectedAnswer = mQuestion.answerList[0]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        casualView.setImageResource(R.drawable.ic_check)
    }

    /**
     * The middle steps center the label over their own view by translation instead of a
     * parent-alignment rule. They take answer indices 1 and 2.
     */
    private fun selectSomewhatSerious() {
        resetSelection()
        alignLabelToView(somewhatSeriousView)
        selectedAnswer = mQuestion.answerList[1]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        somewhatSeriousView.setImageResource(R.drawable.ic_check)
    }

    private fun selectSerious() {
        resetSelection()
        alignLabelToView(seriousView)
        selectedAnswer = mQuestion.answerList[2]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        seriousView.setImageResource(R.drawable.ic_check)
    }

    /**
     * The rightmost step mirrors selectCasual at the right edge and takes answer index 3.
     */
    private fun selectVerySerious() {
        resetSelection()
        applyLabelLayout(Gravity.RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT)
        selectedAnswer = mQuestion.answerList[3]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        verySeriousView.setImageResource(R.drawable.ic_check)
    }

    /**
     * Hides the right-end label, which only bindLabels makes visible again, and clears all four
     * check images by setting resource 0.
     */
    private fun resetSelection() {
        rightMostIntentLabelView.visibility = View.GONE
        casualView.setImageResource(0)
        somewhatSeriousView.setImageResource(0)
        seriousView.setImageResource(0)
        verySeriousView.setImageResource(0)
    }

    /**
     * getLabelLayoutParams has already removed both edge rules, so only the requested edge
     * applies. Reassigning the params after addRule makes the view take the new rule. translationX
     * is reset so an offset from alignLabelToView does not shift the pinned label.
     */
    private fun applyLabelLayout(gravity: Int, rule: Int) {
        val labelParams = getLabelLayoutParams()
        intentLabelView.layoutParams = labelParams
        labelParams.addRule(rule)
        intentLabelView.layoutParams = labelParams
        intentLabelView.translationX = 0f
        intentLabelView.gravity = gravity
    }

    // Centers the label horizontally over the given view
    private fun alignLabelToView(view: View) {
        val labelParams = getLabelLayoutParams()
        intentLabelView.layoutParams = labelParams
        // With no edge rule the label sits at the parent's left, so left plus half the width
        // difference centers it. For view.left 200, view width 100 and label width 60, the
        // translation is 200 + 20 = 220, which puts the label's center at 250, the view's center.
        intentLabelView.translationX = (view.left + (view.width - intentLabelView.width) / 2).toFloat()
        intentLabelView.gravity = Gravity.CENTER
    }

    private fun getLabelLayoutParams(): RelativeLayout.LayoutParams {
        // Casts, and throws if the label's parent does not supply RelativeLayout params. It edits
        // the existing params object in place rather than a copy.
        val labelParams = intentLabelView.layoutParams as RelativeLayout.LayoutParams
        labelParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        labelParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)

        return labelParams
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * Stores questionId so that onCreate can reload the question, and also sets the question
         * and position directly as fields.
         */
        fun newInstance(questionId: Int, position: Int): IntentChoiceFragment {
            val questionDependentProfileFragment = IntentChoiceFragment()
            val question = OnboardingCache.getQuestion(questionId)
            questionDependentProfileFragment.questionId = questionId
            questionDependentProfileFragment.mQuestion = question
            questionDependentProfileFragment.position = position
            return questionDependentProfileFragment
        }
    }

}
