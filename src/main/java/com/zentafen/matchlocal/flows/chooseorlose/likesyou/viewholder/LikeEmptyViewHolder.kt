package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity

/**
 * Row for a card type the list does not know: an empty, zero-height view.
 */
class LikeEmptyViewHolder(parent: ViewGroup) : LikeCardViewHolder(View(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
}) {
    override fun bind(entity: ChooseOrLoseEntity?) {}
}
