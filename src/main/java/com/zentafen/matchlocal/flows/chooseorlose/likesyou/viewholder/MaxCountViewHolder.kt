package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity

/**
 * Last row when more likes exist than the list holds (over 100): says the list shows only the first 100.
 */
class MaxCountViewHolder(itemView: View, private val isHeaderVisible: Boolean) : LikeCardViewHolder(itemView) {

    private val text = addLine(itemView, 14f)

    init {
        text?.text = "100+"
    }

    override fun bind(entity: ChooseOrLoseEntity?) {
        itemView.visibility = if (isHeaderVisible) View.VISIBLE else View.GONE
    }
}
