/*
 * Runs a three-stage satisfaction survey in one activity, moving between stages by animating the
 * ConstraintLayout named constraint to the constraints of other layouts. A rating change reveals
 * stage two and records answer 1. The yes and no buttons record answer 2 and reveal stage three,
 * and submit adds any non-empty text as answer 3 and finishes. Each post wraps the shared answers
 * list and a step number into a request on EventBus. onPause uses the step field to choose the
 * event and step number sent.
 */
package com.zentafen.matchlocal.flows.npssurvey

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.zentafen.android.networklib.model.UserSurveyRequest
import com.zentafen.android.networklib.model.UserSurveyResponse
import com.zentafen.matchlocal.events.NpsUserPostSurveyRequestEvent
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.activity_nps_wizard_step1.*
import org.greenrobot.eventbus.EventBus

class NpsWizard : AppCompatActivity() {

    /**
     * showStep2 sets this to 3 and showStep3 sets it to 4; no code sets it to 2.
     */
    private var step = 1
    /**
     * True only between showStep2 and showStep3; while it is false, any rating change runs the
     * step-two transition.
     */
    private var stepInAction = false

    private var answers: MutableList<UserSurveyResponse> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_nps_wizard_step1)

        // Runs before any answer is recorded, so this request carries step 1 and an empty answer
        // list.
        recordStepViewed()

        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                if (!stepInAction) {
                    showStep2()
                }

                if (rating <= 0) {
                    // Sets a floor of one star; assigning the rating fires this listener again
                    // with 1, and that call records the value.
                    ratingBar.rating = 1f // reset to a sensible playing field
                } else {
                    refreshRatingDescription(rating)

                    // Keeps a single question-1 answer per change, but it also drops any question
                    // 2 or 3 answers recorded earlier; 3.5 stars is stored as "3".
                    answers.clear()
                    if (rating > 0) {
                        addAnswer(1, rating.toInt().toString())
                    } else {
                        addAnswer(1, "null")
                    }
                }
            }
        }

        buttonYes.setOnClickListener {
            addAnswer(2, "true")
            showStep3()
        }

        buttonNo.setOnClickListener {
            addAnswer(2, "false")
            showStep3()
        }

        btnSubmit.setOnClickListener {
            val text = additionalCommentsBox.text.toString()

            Analytics.track("_NPS_SUBMIT_BTN_TAPPED")
            if (text.isNotEmpty()) {
                addAnswer(3, text)
            }
            // finish leads to onPause, which posts the final request with step 4 once showStep3
            // has run.
            finish()
        }

    }

    private fun addAnswer(questionId: Int, answer: String) {
        val x = UserSurveyResponse(questionId.toString(), answer)
        answers.add(x)
    }

    private fun recordStepViewed() {
        Analytics.track("_NPS_VIEWED")
        postSurveyResponse(1)
    }

    private fun postSurveyResponse(step: Int) {
        val request =
            UserSurveyRequest(
                "1",
                step.toString(),
                answers
            )
        // Publishes on the default EventBus; sending the request is left to whichever subscriber
        // handles this event.
        EventBus.getDefault().post(NpsUserPostSurveyRequestEvent(request))
    }

    private fun showStep3() {
        step = 4
        val newConstraintSet = ConstraintSet()
        newConstraintSet.clone(this, R.layout.activity_nps_wizard_step3)

        val changeBounds = ChangeBounds()
        changeBounds.setInterpolator(FastOutSlowInInterpolator())
        changeBounds.setDuration(400)

        // Must come before applyTo so the constraint change is captured and animated over 400 ms;
        // the views inflated from step 1 are moved, not replaced.
        TransitionManager.beginDelayedTransition(constraint, changeBounds)
        newConstraintSet.applyTo(constraint)
        stepInAction = false
    }

    private fun showStep2() {
        val newConstraintSet = ConstraintSet()
        step = 3
        newConstraintSet.clone(this, R.layout.activity_nps_wizard_step2)

        val changeBounds = ChangeBounds()
        changeBounds.setInterpolator(FastOutSlowInInterpolator())
        changeBounds.setDuration(700)

        TransitionManager.beginDelayedTransition(constraint, changeBounds)
        newConstraintSet.applyTo(constraint)
        stepInAction = true
    }

    private fun refreshRatingDescription(rating: Float) {
        val ratingDescription = findViewById<TextView>(R.id.ratingDescription)
        ratingDescription.text = ratingDescriptionForRating(rating)
    }

    private fun ratingDescriptionForRating(rating: Float): String {
        // toInt truncates, so 4.5 reads as "Satisfied"; 0 and 1 share a label, and any value
        // outside 0 to 5 falls to "Neutral".
        return when (rating.toInt()) {
            0 -> "Very dissatisfied"
            1 -> "Very dissatisfied"
            2 -> "Dissatisfied"
            3 -> "Neutral"
            4 -> "Satisfied"
            5 -> "Very satisfied"
            else -> "Neutral"
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // onPause runs whenever the activity leaves the foreground, not only on finish, so a
        // request can be posted more than once; step 1 is reported as "2".
        when (step) {
            1 -> {
                Analytics.track("_NPS_SKIPPED")
                postSurveyResponse(2)
            }
            3 -> {
                Analytics.track("_NPS_PARTIALLYCOMPLETED")
                postSurveyResponse(step)
            }
            4 -> {
                Analytics.track("_NPS_SUBMITTED")
                postSurveyResponse(step)
            }
        }
    }

}
