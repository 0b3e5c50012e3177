/*
 * Connects a RadioButtonAdapterV2.ViewHolder to its row view. The constructor looks up the radio
 * and text views by id into the holder's fields, and routes clicks on the list_item view to
 * onItemClick through a debouncing listener. unbind removes that click listener and drops both
 * references, after which the holder gets no further clicks.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.zentafen.swipe.R

class `RadioButtonAdapterV2$ViewHolder_ViewBinding`(target: RadioButtonAdapterV2.ViewHolder, view: View) : Unbinder {
    private var target: RadioButtonAdapterV2.ViewHolder? = target
    private var view: View? = null

    init {
        // findRequiredViewAsType fails with the quoted field description when the id is absent or
        // the view has another type.
        target.mRadio = Utils.findRequiredViewAsType(view, R.id.radioButton, "field 'mRadio'", RadioButton::class.java)
        target.mText = Utils.findRequiredViewAsType(view, butterknife.R.id.text, "field 'mText'", TextView::class.java)
        this.view = Utils.findRequiredView(view, R.id.list_item, "method 'onItemClick'")
        this.view?.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onItemClick()
            }
        })
    }

    override fun unbind() {
        view?.setOnClickListener(null)
        view = null
        target = null
    }
}
