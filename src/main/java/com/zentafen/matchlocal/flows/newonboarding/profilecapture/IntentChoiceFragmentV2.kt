/*
 * Shows a four-point intent scale, lets the user pick one point and posts that pick as a
 * self-attribute request on the EventBus. The question is loaded from OnboardingCache by
 * questionId, first in newInstance and again in onCreate, and onCreateView fills in the header,
 * the title and the two end labels. Each icon click clears every check mark, moves the shared
 * intentLabelView under the chosen icon, stores the matching answer and its analytics name, and
 * enables Continue. Continue posts the stored answer and moves on, and falls back to the skip path
 * when nothing has been chosen.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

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
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class IntentChoiceFragmentV2 : BaseProfileCaptureFragment() {

    @BindView(R.id.continue_button)
    internal lateinit var mContinueButton: Button

    @BindView(R.id.casualView)
    internal lateinit var casualView: ImageView

    @BindView(R.id.somewhatSeriousView)
    internal lateinit var somewhatSeriousView: ImageView

    @BindView(R.id.seriousView)
    internal lateinit var seriousView: ImageView

    @BindView(R.id.verySeriousView)
    internal lateinit var verySeriousView: ImageView

    @BindView(R.id.intentLabelView)
    lateinit var intentLabelView: TextView

    @BindView(R.id.rightMostIntentLabelView)
    internal lateinit var rightMostIntentLabelView: TextView

    @BindView(R.id.questionHeader)
    internal lateinit var questionHeader: TextView

    @BindView(R.id.questionTitle)
    internal lateinit var questionTitle: TextView

    private var rootView: View? = null

    /**
     * Null until an icon is clicked; onContinueClicked treats null as a skip.
     */
    private var selectedAnswer: Answer? = null

    /**
     * Analytics event name for the current choice, overwritten on each icon click and sent when
     * Continue succeeds.
     */
    private var trackingEvent: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = initializeView(inflater, container, R.layout.fragment_newonboarding_intent_v2)
        // mQuestion must already be set, which onCreate does before onCreateView runs.
        questionHeader.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        updateLabels()
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mQuestion = OnboardingCache.getQuestion(questionId)
    }

    /**
     * Sets the starting state: Continue stays disabled until an answer is chosen, the moving label
     * shows the first answer and the right-hand label shows the fourth. answerList needs at least
     * four non-null entries, or the indexing and !! throw.
     */
    private fun updateLabels() {
        mContinueButton.isEnabled = false

        intentLabelView.text = mQuestion.answerList[0]!!.answerText
        rightMostIntentLabelView.visibility = View.VISIBLE
        rightMostIntentLabelView.text = mQuestion.answerList[3]!!.answerText
    }

    @OnClick(R.id.continue_button)
    fun onContinueClicked(view: View) {
        // Both checks guard the send: a null selection or a disabled button goes through
        // onSkipClicked instead, so no attribute event is posted.
        if (view.isEnabled && selectedAnswer != null) {
            Analytics.trackEvent("_Android_onboarding_intent_Continue")

            val attributeValues = ArrayList<Int>()
            val answerValue = selectedAnswer?.answerValue
            // answerValue must be an integer string, because Integer.parseInt throws
            // NumberFormatException otherwise; a null value leaves the list empty, but the event
            // is still posted.
            answerValue?.let {
                attributeValues.add(Integer.parseInt(it))
            }

            val event = PostSelfAttributesRequestEvent(156, attributeValues)
            EventBus.getDefault().post(event)
            Analytics.trackEvent(trackingEvent)
            goToNextStep()
        } else {
            onSkipClicked()
        }
    }

    @OnClick(R.id.skip)
    fun onSkipClicked() {
        Analytics.trackEvent("_Android_onboarding_intent_skip")
        goToNextStep()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            Analytics.trackPageView("_Android_onboarding_intent_viewed")
            Logger.debug(
                IntentChoiceFragmentV2::class.java.simpleName,
                "TODO - changeStatusBarColor ignored for now to avoid white on white"
            )

        }
    }

    /**
     * Each icon handler selects its answer first and then records the analytics name that
     * onContinueClicked sends.
     */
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
     * The four select methods share one pattern: answers 0 to 3 map left to right onto casual,
     * somewhat serious, serious and very serious. The two end choices align the label to a parent
     * edge, and the middle two center it under their icon.
     */
    private fun selectCasual() {
        clearIcons()
        alignLabel(Gravity.LEFT, RelativeLayout.ALIGN_PARENT_LEFT)
        selectedAnswer = mQuestion.answerList[0]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        casualView.setImageResource(R.drawable.ic_check)
    }

    private fun selectSomewhatSerious() {
        clearIcons()
        centerLabelOn(somewhatSeriousView)
        selectedAnswer = mQuestion.answerList[1]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        somewhatSeriousView.setImageResource(R.drawable.ic_check)
    }

    private fun selectSerious() {
        clearIcons()
        centerLabelOn(seriousView)
        selectedAnswer = mQuestion.answerList[2]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        seriousView.setImageResource(R.drawable.ic_check)
    }

    private fun selectVerySerious() {
        clearIcons()
        alignLabel(Gravity.RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT)
        selectedAnswer = mQuestion.answerList[3]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        verySeriousView.setImageResource(R.drawable.ic_check)
    }

    /**
     * Hiding the right-hand label keeps it from showing next to the moving label once a choice is
     * made; resource id 0 clears the check mark from each icon.
     */
    private fun clearIcons() {
        rightMostIntentLabelView.visibility = View.GONE
        casualView.setImageResource(0)
        somewhatSeriousView.setImageResource(0)
        seriousView.setImageResource(0)
        verySeriousView.setImageResource(0)
    }

    /**
     * Pins the label to one parent edge; translationX is reset to 0 so that an offset left by an
     * earlier centerLabelOn does not shift it away from that edge.
     */
    private fun alignLabel(alignment: Int, rule: Int) {
        val layoutParams = resetLabelParams()
        intentLabelView.layoutParams = layoutParams
        layoutParams.addRule(rule)
        intentLabelView.layoutParams = layoutParams
        intentLabelView.translationX = 0f
        intentLabelView.gravity = alignment
    }

    /**
     * Centers the label under view by translation rather than by a layout rule. An icon at left
     * 200 and width 100 with a label 60 wide gives x = 200 + (100 - 60) / 2 = 220. Both widths
     * come from the current layout, so before the first layout pass they are 0 and x is just
     * view.left.
     */
    private fun centerLabelOn(view: View) {
        val layoutParams = resetLabelParams()
        intentLabelView.layoutParams = layoutParams
        val x = view.left + (view.width - intentLabelView.width) / 2
        intentLabelView.translationX = x.toFloat()
        intentLabelView.gravity = Gravity.CENTER
    }

    /**
     * Removes both edge rules from the label's existing params and returns that same object for
     * the caller to change further; the cast throws if the label's params are not RelativeLayout
     * params.
     */
    private fun resetLabelParams(): RelativeLayout.LayoutParams {
        var layoutParams = intentLabelView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        return layoutParams
    }

    companion object {
        @JvmStatic
        fun newInstance(questionId: Int, step: Int): IntentChoiceFragmentV2 {
            val fragment = IntentChoiceFragmentV2()
            val question = OnboardingCache.getQuestion(questionId)
            fragment.questionId = questionId
            fragment.mQuestion = question
            fragment.step = step
            return fragment
        }
    }
}
