/*
 * Static row for the preferred section once all its likes are answered. The title and description
 * are fixed at construction, and a tap anywhere on the row calls the settings listener; bind
 * ignores the entity.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.SettingsIconClickListener
import com.zentafen.swipe.R

/**
 * Preferred section after every like in it was answered; tapping it opens the likes filter settings.
 */
class PreferredCelebratedZeroStateViewHolder(itemView: View, private val settingsIconClickListener: SettingsIconClickListener) : LikeCardViewHolder(itemView) {

    /**
     * addLine gives null for a root that is not a LinearLayout, leaving the row without text but
     * still clickable.
     */
    private val title = addLine(itemView, 16f)
    private val description = addLine(itemView, 14f)

    init {
        title?.setText(R.string.col_zero_state_worked_title)
        description?.setText(R.string.col_zero_state_worked_description)
        // Set once in init, so a recycled row keeps its listener without rebinding.
        itemView.setOnClickListener { settingsIconClickListener.onSettingsIconClicked() }
    }

    override fun bind(entity: ChooseOrLoseEntity?) {}
}
