/*
 * Static row for the non-preferred section before any like arrives. Its two text lines are set
 * once at construction, and bind ignores the entity.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.swipe.R

/**
 * Other-likes section with no likes yet.
 */
class NonPreferredZeroStateViewHolder(itemView: View) : LikeCardViewHolder(itemView) {

    /**
     * Null when the root is not a LinearLayout, so each setText is a safe call.
     */
    private val title = addLine(itemView, 16f)
    private val description = addLine(itemView, 14f)

    init {
        title?.setText(R.string.col_zero_state_loaded_title)
        description?.setText(R.string.col_zero_state_loaded_description)
    }

    override fun bind(entity: ChooseOrLoseEntity?) {}
}
