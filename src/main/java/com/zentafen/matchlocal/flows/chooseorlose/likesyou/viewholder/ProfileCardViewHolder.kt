/*
 * Builds a liker's card at construction. A bottom-aligned vertical block with a title and subtitle
 * goes in at index 0 of the root, and a hidden centred hint label goes into the overlay container
 * when the layout has one. bind remembers the entity, fills the texts and dims unavailable
 * members. The hint methods colour the overlay while a card is dragged, and resetHints undoes the
 * drag's offsets on a recycled view.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ProfileCardActionsListener

/**
 * Card of a member who liked the user: handle, age and location. Dragging it shows "PASS" (left)
 * or "LIKE" (right) over the card; the swipe itself is reported by the list's swipe callback. A
 * tap is passed to the listener's onSwipedLeft, which opens the member.
 */
open class ProfileCardViewHolder(itemView: View, protected val profileCardActionsListener: ProfileCardActionsListener) :
        LikeCardViewHolder(itemView) {

    protected val title: TextView
    protected val subtitle: TextView
    private val hint: TextView
    /**
     * Kept so the click listener acts on the latest bound item. Before the first bind it is null,
     * and a tap does nothing.
     */
    protected var entity: ChooseOrLoseEntity? = null

    init {
        val content = LinearLayout(itemView.context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.BOTTOM
        // The padding is 12 dp in pixels; at density 2.0 that is 24 px on each side.
        val padding = (12 * itemView.resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        title = TextView(itemView.context).apply { textSize = 18f }
        subtitle = TextView(itemView.context).apply { textSize = 14f }
        content.addView(title)
        content.addView(subtitle)
        // Below the overlay, so the swipe overlay stays on top.
        (itemView as ViewGroup).addView(content, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        hint = TextView(itemView.context).apply {
            textSize = 24f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        // Without the overlay container the hint is never attached, and showHint returns early as
        // well.
        itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer)
                ?.addView(hint, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A tap opens the member (or the conversation once liked back).
        itemView.setOnClickListener { entity?.let { profileCardActionsListener.onSwipedLeft(it) } }
    }

    override fun bind(entity: ChooseOrLoseEntity?) {
        this.entity = entity
        // A null entity clears both lines to empty text.
        title.text = entity?.handle.orEmpty()
        // For example, age 29 with location "Leeds" gives "29 • Leeds", and an empty location
        // gives just "29".
        subtitle.text = entity?.let { if (it.location.isEmpty()) it.age.toString() else "${it.age} • ${it.location}" }.orEmpty()
        // Only an explicit false dims the card to half opacity; true or a null entity keeps it
        // fully opaque.
        itemView.alpha = if (entity?.available == false) 0.5f else 1f
    }

    override fun showLeftHint() {
        showHint("PASS", Color.argb(160, 120, 120, 120))
    }

    override fun showRightHint() {
        showHint("LIKE", Color.argb(160, 30, 120, 210))
    }

    private fun showHint(text: String, color: Int) {
        // Without the overlay container no hint is shown at all.
        val overlay = itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer) ?: return
        overlay.visibility = View.VISIBLE
        overlay.setBackgroundColor(color)
        hint.text = text
        hint.visibility = View.VISIBLE
    }

    override fun hideHints() {
        // Only the label is hidden here; the overlay keeps its colour and visibility until
        // resetHints.
        hint.visibility = View.GONE
    }

    override fun resetHints() {
        hint.visibility = View.GONE
        // Clears any translation or rotation left on the view so a recycled card starts in place.
        // The overlay's alpha and visibility are reset as well.
        itemView.translationX = 0f
        itemView.rotation = 0f
        itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer)?.let {
            it.alpha = 0f
            it.visibility = View.GONE
        }
    }
}
