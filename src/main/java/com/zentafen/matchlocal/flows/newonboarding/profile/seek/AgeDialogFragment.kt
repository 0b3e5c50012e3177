/*
 * Dialog for the match age range, opened by the pill page. It lays out the question texts, a
 * RangeBarView bounded to 18–99, a live label, and Save and Close buttons. The starting selection
 * comes from the question's first two answers, with fallbacks of 25 and 35. Save hands "min,max"
 * to savePreference, which stores it, refreshes the pills on the target fragment and dismisses;
 * Close only dismisses.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingPageViews
import com.zentafen.matchlocal.widget.rangebar.RangeBarView
import com.zentafen.swipe.R

/**
 * The age range of the member's match, asked from the pill page; saved as "lower,upper".
 */
class AgeDialogFragment : DialogFragment() {
    lateinit var questionTitle: TextView
    lateinit var questionView: TextView
    lateinit var ageView: TextView
    lateinit var mRangeSeekBar: RangeBarView

    /**
     * Set only by newInstance. A dialog recreated by the system has no question, and every use
     * below then falls back to a default.
     */
    private var question: Question? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val column = OnboardingPageViews.column(inflater.context)
        questionTitle = OnboardingPageViews.text(column, R.id.questionTitle, question?.displayTitle, 20)
        questionView = OnboardingPageViews.text(column, R.id.questionHeader, question?.questionText ?: "Age", 16)
        ageView = OnboardingPageViews.text(column, R.id.ageView, null, 18)
        mRangeSeekBar = RangeBarView(inflater.context)
        mRangeSeekBar.id = R.id.rangeBar
        mRangeSeekBar.setBounds(18, 99)
        // Example: answer values "30" and " 40 " give a range of 30–40. A missing or non-numeric
        // value gives 25 or 35 for that end.
        mRangeSeekBar.setRange(answer(0, 25), answer(1, 35))
        mRangeSeekBar.setRangeChangeListener { min, max -> ageView.text = "$min - $max" }
        // The listener covers later changes; this line fills the label for the starting range.
        ageView.text = "${mRangeSeekBar.selectedMin} - ${mRangeSeekBar.selectedMax}"
        column.addView(mRangeSeekBar)
        OnboardingPageViews.button(column, R.id.saveButton, "Save") { onSaveAndContinue() }
        OnboardingPageViews.button(column, R.id.close_button, "Close") { onDialogDismiss() }
        return column
    }

    private fun answer(index: Int, fallback: Int): Int =
        question?.answerList?.getOrNull(index)?.answerValue?.trim()?.toIntOrNull() ?: fallback

    fun onSaveAndContinue() {
        // With no question, the value goes under "seekAge", the same key the pill page uses for
        // its age pill.
        savePreference(question?.formKey ?: "seekAge", "${mRangeSeekBar.selectedMin},${mRangeSeekBar.selectedMax}")
    }

    fun onDialogDismiss() {
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(question: Question): AgeDialogFragment {
            val fragment = AgeDialogFragment()
            fragment.question = question
            return fragment
        }
    }
}
