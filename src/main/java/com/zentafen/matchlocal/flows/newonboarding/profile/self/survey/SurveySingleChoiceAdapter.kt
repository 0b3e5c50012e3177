/*
 * Adapter for the survey list used by SurveyFragment: it binds each Answer's text to a row with a
 * radio button and tracks one selected index. Clicking a row redraws the previously and newly
 * selected rows and reports the new index to the listener set through setItemSelectedListener.
 * That listener must be set before the first click, because reading the unset lateinit field
 * throws.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zentafen.android.networklib.model.Answer
import com.zentafen.swipe.R

class SurveySingleChoiceAdapter(context: Context, items: List<Answer>) : RecyclerView.Adapter<SurveySingleChoiceAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val answers: MutableList<Answer> = items as MutableList<Answer>

    lateinit var onItemSelectedListener: OnItemSelectedListener

    /**
     * -1 means no selection; the property is public and settable, and SurveyFragment reads it to
     * mark the chosen answer.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val answer = answers[i]
        viewHolder.let {
            // Set on every bind, including false, because recycled holders keep the previous row's
            // check.
            it.mRadio.isChecked = i == selectedPosition
            it.mText.text = answer.answerText
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder =
            inflater.inflate(R.layout.onboarding_radio_button_item, viewGroup, false)
                .let { ViewHolder(it) }

    fun setItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.radioButton) lateinit var mRadio: RadioButton
        @BindView(butterknife.R.id.text) lateinit var mText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            notifySelection(getAdapterPosition())
        }

        private fun notifySelection(position: Int) {
            // Example: with row 1 selected and row 4 clicked, rows 1 and 4 are rebound, so row 1
            // unchecks and row 4 checks.
            val previous = selectedPosition
            notifyItemChanged(previous)
            selectedPosition = position
            notifyItemChanged(selectedPosition)

            onItemSelectedListener?.apply {
                onItemSelected(selectedPosition)
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
