/*
 * Wires a SurveySingleChoiceAdapter.ViewHolder to its row. The radio and text views are found by
 * id and stored in the holder, and clicks on list_item call onItemClick through a debouncing
 * listener that filters rapid repeat clicks. unbind clears that listener and both references.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.zentafen.swipe.R

class `SurveySingleChoiceAdapter$ViewHolder_ViewBinding`(target: SurveySingleChoiceAdapter.ViewHolder, view: View) : Unbinder {
    private var target: SurveySingleChoiceAdapter.ViewHolder? = target
    private var view: View? = null

    init {
        target.mRadio = Utils.findRequiredViewAsType(view, R.id.radioButton, "field 'mRadio'", RadioButton::class.java)
        target.mText = Utils.findRequiredViewAsType(view, butterknife.R.id.text, "field 'mText'", TextView::class.java)
        this.view = Utils.findRequiredView(view, R.id.list_item, "method 'onItemClick'")
        this.view?.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onItemClick()
            }
        })
    }

    /**
     * After unbind the row view no longer calls the holder, and this object keeps neither the
     * holder nor the view alive.
     */
    override fun unbind() {
        view?.setOnClickListener(null)
        view = null
        target = null
    }
}
