package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.SettingsIconClickListener
import com.zentafen.swipe.R

/**
 * Header of the preferred likes section; tapping it opens the likes filter settings. Hidden when the list shows no headers.
 */
class PreferredHeaderViewHolder(itemView: View, private val settingsIconClickListener: SettingsIconClickListener, private val isHeaderVisible: Boolean) : LikeCardViewHolder(itemView) {

    private val title = addLine(itemView, 18f)

    init {
        title?.setText(R.string.col_title_preferred_likes)
        itemView.setOnClickListener { settingsIconClickListener.onSettingsIconClicked() }
    }

    override fun bind(entity: ChooseOrLoseEntity?) {
        itemView.visibility = if (isHeaderVisible) View.VISIBLE else View.GONE
    }
}
