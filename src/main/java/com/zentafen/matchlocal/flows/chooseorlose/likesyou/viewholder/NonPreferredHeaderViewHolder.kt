package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.swipe.R

/**
 * Header of the other (non-preferred) likes section. Hidden when the list shows no headers.
 */
class NonPreferredHeaderViewHolder(itemView: View, private val isHeaderVisible: Boolean) : LikeCardViewHolder(itemView) {

    private val title = addLine(itemView, 18f)

    init {
        title?.setText(R.string.col_title_other_likes)
    }

    override fun bind(entity: ChooseOrLoseEntity?) {
        itemView.visibility = if (isHeaderVisible) View.VISIBLE else View.GONE
    }
}
