/*
 * Dialog for the match height range in inches, opened by the pill page. It lays out the question
 * texts, a RangeSeekBar spanning 48 to 96, a label in feet and inches, and Save and Close buttons.
 * The starting selection is the question's first two answers, falling back to 48 and 96 (the full
 * span) when either is missing or not an integer. Save passes "min,max" in inches to
 * savePreference, which stores it, refreshes the pills and dismisses; Close only dismisses.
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
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar
import com.zentafen.swipe.R

/**
 * The height range (inches) of the member's match, asked from the pill page; saved as
 * "lower,upper".
 */
class HeightDialogFragment : DialogFragment() {
    lateinit var questionTitle: TextView
    lateinit var mQuestionView: TextView
    lateinit var heightView: TextView
    lateinit var mRangeSeekBar: RangeSeekBar

    /**
     * Set only by newInstance. Without a question, the title is null, the header reads "Height",
     * the range falls back to 48–96 and the key falls back to "heightSeek".
     */
    private var question: Question? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val column = OnboardingPageViews.column(inflater.context)
        questionTitle = OnboardingPageViews.text(column, R.id.questionTitle, question?.displayTitle, 20)
        mQuestionView = OnboardingPageViews.text(column, R.id.questionHeader, question?.questionText ?: "Height", 16)
        heightView = OnboardingPageViews.text(column, R.id.heightView, null, 18)
        mRangeSeekBar = RangeSeekBar(inflater.context)
        mRangeSeekBar.id = R.id.seekBar
        mRangeSeekBar.setRange(48, 96)
        // Example: answer values "60" and "72" select 60–72, shown as 5' 0" - 6' 0".
        mRangeSeekBar.setSelectedRange(answer(0, 48), answer(1, 96))
        mRangeSeekBar.setOnRangeChangedListener { _, min, max -> heightView.text = "${format(min)} - ${format(max)}" }
        heightView.text = "${format(mRangeSeekBar.selectedMinValue)} - ${format(mRangeSeekBar.selectedMaxValue)}"
        column.addView(mRangeSeekBar)
        OnboardingPageViews.button(column, R.id.saveButton, "Save") { onSaveAndContinue() }
        OnboardingPageViews.button(column, R.id.close_button, "Close") { onDialogDismiss() }
        return column
    }

    /**
     * Integer division and remainder split the inches into feet and inches: 70 gives 5' 10", and
     * 48 gives 4' 0".
     */
    private fun format(inches: Int) = "${inches / 12}' ${inches % 12}\""

    private fun answer(index: Int, fallback: Int): Int =
        question?.answerList?.getOrNull(index)?.answerValue?.trim()?.toIntOrNull() ?: fallback

    fun onSaveAndContinue() {
        // The value is stored in whole inches, not as the feet-and-inches label. "heightSeek"
        // matches the pill page's height key when there is no question.
        savePreference(question?.formKey ?: "heightSeek",
            "${mRangeSeekBar.selectedMinValue},${mRangeSeekBar.selectedMaxValue}")
    }

    fun onDialogDismiss() {
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(question: Question): HeightDialogFragment {
            val fragment = HeightDialogFragment()
            fragment.question = question
            return fragment
        }
    }
}
