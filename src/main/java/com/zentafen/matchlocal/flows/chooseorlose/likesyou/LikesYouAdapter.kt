/*
 * Shows paged ChooseOrLoseEntity rows. Each row's cardType is its view type, and LikesYouCardType
 * builds the matching holder. Binding the row at index 1 can schedule a peek animation one second
 * later. That animation slides the card left to show that it can be swiped. One Handler carries
 * every delayed hint step.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.os.Handler
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikeCardViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikeEmptyViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.LikesYouTracking
import com.zentafen.matchlocal.util.Dimens

class LikesYouAdapter internal constructor(private val profileCardActionsListener: ProfileCardActionsListener,
                                           private val settingsIconClickListener: SettingsIconClickListener,
                                           private val showHints: Boolean)
    : PagedListAdapter<ChooseOrLoseEntity, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Handler() attaches to the looper of the thread that creates the adapter. Because all hint
     * callbacks go through it, removeCallbacksAndMessages(null) cancels every one still pending.
     */
    private val handler = Handler()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolderForType always returns a LikeCardViewHolder or its
        // empty fallback.
        bindHolder(holder as LikeCardViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolderForType(parent, viewType)
    }

    internal fun createHolderForType(parent: ViewGroup, viewType: Int): LikeCardViewHolder {
        val cardType = LikesYouCardType.fromValue(viewType)
        // fromValue yields null for a view type it does not recognise, and such rows get an empty
        // holder.
        return cardType?.let { it.createViewHolder(parent, profileCardActionsListener, settingsIconClickListener, showHints) }
                ?: LikeEmptyViewHolder(parent)
    }

    internal fun bindHolder(holder: LikeCardViewHolder, position: Int) {
        holder.bind(getItem(position))
        // Only the row at index 1 whose entity has showHint set starts the peek. Pending callbacks
        // are cleared first, so binding that row again restarts the one-second delay instead of
        // stacking animations.
        if (position == 1 && shouldShowHint(position)) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ animateSwipeHint(holder) }, 1000)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A row whose item is null falls back to the default view type.
        return getItem(position)?.cardType ?: return super.getItemViewType(position)
    }

    internal fun shouldShowHint(position: Int): Boolean {
        return (getItem(position)?.showHint ?: false)
    }

    fun getItemAt(position: Int): ChooseOrLoseEntity? {
        return getItem(position)
    }

    /**
     * The card slides 100dp left and tilts -10° over 500ms with the left hint shown. Its hints are
     * hidden at 500ms and reset at 1000ms.
     */
    private fun animateSwipeHint(holder: LikeCardViewHolder?) {
        LikesYouTracking.trackPeekAnimationDisplayed()
        holder?.hideHints()
        holder?.showLeftHint()
        holder?.itemView?.animate()
                ?.translationX(Dimens.dpToPx(-100).toFloat())
                ?.rotation(-10F)
                ?.setDuration(500)?.start()
        handler.postDelayed(Runnable { holder?.hideHints() }, 500)
        handler.postDelayed(Runnable { holder?.resetHints() }, 1000)
    }

    private companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ChooseOrLoseEntity> = object : DiffUtil.ItemCallback<ChooseOrLoseEntity>() {

            override fun areItemsTheSame(oldItem: ChooseOrLoseEntity, newItem: ChooseOrLoseEntity): Boolean {
                // Rows match by userId. Section rows use fixed ids such as "PREFERRED_SECTION", so
                // a header and its zero-state card count as the same row whose contents changed.
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(oldItem: ChooseOrLoseEntity, newItem: ChooseOrLoseEntity): Boolean {
                return oldItem == newItem
            }

        }
    }
}
