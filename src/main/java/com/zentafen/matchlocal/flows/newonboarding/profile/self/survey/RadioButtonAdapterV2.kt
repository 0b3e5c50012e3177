/*
 * Shows a list of Answer texts as a single-choice radio list and remembers one selected row. Each
 * ViewHolder binds its radio and label through ButterKnife. A row click moves the selection: the
 * old and new rows are redrawn, so onBindViewHolder checks only the row whose index equals
 * selectedPosition. The optional listener then receives the new index.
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

class RadioButtonAdapterV2(context: Context, items: List<Answer>) : RecyclerView.Adapter<RadioButtonAdapterV2.ViewHolder>() {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * The cast keeps the caller's list object, so row order here is whatever order the caller's
     * list has.
     */
    private val answers: MutableList<Answer> = items as MutableList<Answer>

    var listener: OnItemSelectedListener? = null

    /**
     * -1 means nothing is selected; only a row click changes it, since the setter is private.
     */
    var selectedPosition = -1
        private set

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val answer = answers[i]
        viewHolder.apply {
            // Views are reused, so the checked state is set on every bind, including to false, or
            // a recycled row could keep an old check.
            mRadio.isChecked = i == selectedPosition
            mText.text = answer.answerText
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val inflate = inflater.inflate(R.layout.onboarding_radio_button_item_v2, viewGroup, false)
        return ViewHolder(inflate)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.radioButton)
        lateinit var mRadio: RadioButton
        @BindView(butterknife.R.id.text)
        lateinit var mText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.list_item)
        fun onItemClick() {
            notifySelection(getAdapterPosition())
        }

        private fun notifySelection(position: Int) {
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)

            listener?.apply {
                onItemSelected(selectedPosition)
            }
        }
    }
}
