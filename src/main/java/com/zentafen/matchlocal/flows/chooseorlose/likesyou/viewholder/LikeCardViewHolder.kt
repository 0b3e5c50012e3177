package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity

/**
 * Base of every Likes You row. Rows that can be swiped show a hint while dragged (left: pass,
 * right: like); the others ignore the hint calls.
 */
abstract class LikeCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(entity: ChooseOrLoseEntity?)

    open fun showLeftHint() {}

    open fun showRightHint() {}

    open fun hideHints() {}

    open fun resetHints() {}

    companion object {
        /**
         * Adds a text line to a row layout that is a vertical LinearLayout (the section layouts),
         * or returns null for any other layout.
         */
        internal fun addLine(row: View, textSize: Float): TextView? {
            val container = row as? LinearLayout ?: return null
            val text = TextView(row.context)
            text.textSize = textSize
            val padding = (16 * row.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding / 2, padding, padding / 2)
            container.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return text
        }
    }
}
