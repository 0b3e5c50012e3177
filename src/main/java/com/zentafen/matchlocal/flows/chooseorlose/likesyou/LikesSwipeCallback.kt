/*
 * Makes cards in the likes list react to a horizontal swipe, and reports a finished swipe to a
 * LikesHeaderListener. getMovementFlags allows swiping only for the two profile-card view types;
 * every other row cannot be swiped. While a card is dragged, onChildDraw tilts it, fades in its
 * overlay, raises its elevation and shows the hint for the drag direction. When the card settles,
 * the rest branch of onChildDraw and clearView undo those changes.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.graphics.Canvas
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikeCardViewHolder
import com.zentafen.matchlocal.util.Dimens
import kotlin.math.abs

internal class LikesSwipeCallback(private val onItemSwipedListener: LikesHeaderListener)
    : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // These flags replace the directions passed to the SimpleCallback constructor, so header
        // and zero-state rows cannot be swiped.
        return makeMovementFlags(0, getSwipeFlagsForType(viewHolder.itemViewType))
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // A right swipe dismisses the item and a left swipe counts as a click. Both report the
        // adapter position at the moment of the swipe.
        if (direction == ItemTouchHelper.RIGHT) {
            onItemSwipedListener.onItemDismissed(viewHolder.adapterPosition)
        } else if (direction == ItemTouchHelper.LEFT) {
            onItemSwipedListener.onItemClicked(viewHolder.adapterPosition)
        }
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Zero offset with no active touch means the card is back at rest. It gets no tilt, a
        // hidden transparent overlay and 1dp elevation.
        if (dX == 0f && !isCurrentlyActive) {
            viewHolder.itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer).visibility = View.GONE
            viewHolder.itemView.rotation = 0f
            viewHolder.itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer).alpha = 0f
            (viewHolder.itemView as? CardView)?.cardElevation = Dimens.dpToPx(1f)
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        val likeViewHolder: LikeCardViewHolder? = viewHolder as? LikeCardViewHolder
        likeViewHolder?.hideHints()
        // tilt proportional to the swipe progress, capped at +/-10 degrees
        var rotation = dX / getSwipeDistance(viewHolder)
        rotation = when {
            rotation.toDouble() > 0.1 -> 0.1f
            rotation.toDouble() < -0.1 -> -0.1f
            else -> rotation
        }

        // Multiplying by 100 turns the clamped ratio into degrees, so 0.05 becomes 5° and the
        // limit is ±10°.
        viewHolder.itemView.rotation = 10 * 10 * rotation
        // The overlay's opacity grows three times faster than the drag. On a 900px card, a 150px
        // drag gives 150/900×3 = 0.5.
        viewHolder.itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer).alpha = abs(dX) / viewHolder.itemView.width * 3
        (viewHolder.itemView as? CardView)?.cardElevation = Dimens.dpToPx(8f)
        // The sign of the tilt follows dX, so a leftward drag shows the left hint and a rightward
        // drag shows the right hint. At exactly zero tilt, neither hint is shown.
        when {
            rotation < 0 -> {
                likeViewHolder?.showLeftHint()
            }
            rotation > 0 -> {
                likeViewHolder?.showRightHint()
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Runs after the swipe or drag interaction ends. It removes the tilt, the overlay opacity and
     * the hints, so a recycled holder does not keep them.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.rotation = 0f
        viewHolder.itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.overalayContainer).alpha = 0f
        (viewHolder as? LikeCardViewHolder)?.resetHints()
    }

    /**
     * Returning false means rows can never be reordered by dragging; the drag flags are 0 anyway.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    private fun getSwipeDistance(viewHolder: RecyclerView.ViewHolder): Float {
        return viewHolder.itemView.width * getSwipeThreshold(viewHolder)
    }

    private fun getSwipeFlagsForType(type: Int): Int {
        return if (type == LikesYouCardType.PROFILE_CARD.value || type == LikesYouCardType.PROFILE_CARD_MUTUAL.value) {
            ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        } else {
            0
        }
    }
}
