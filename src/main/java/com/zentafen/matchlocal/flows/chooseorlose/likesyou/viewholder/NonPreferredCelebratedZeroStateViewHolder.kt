/*
 * Static row for the non-preferred section once all its likes are answered. It has a title and a
 * description set at construction, and bind ignores the entity.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.swipe.R

/**
 * Other-likes section after every like in it was answered.
 */
class NonPreferredCelebratedZeroStateViewHolder(itemView: View) : LikeCardViewHolder(itemView) {

    /**
     * addLine returns null when the root is not a LinearLayout, and then the lines are simply
     * absent.
     */
    private val title = addLine(itemView, 16f)
    private val description = addLine(itemView, 14f)

    init {
        title?.setText(R.string.col_zero_state_worked_title)
        description?.setText(R.string.col_zero_state_worked_description)
    }

    override fun bind(entity: ChooseOrLoseEntity?) {}
}
