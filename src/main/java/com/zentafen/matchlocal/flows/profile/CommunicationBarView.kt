/*
 * A compound view that inflates a communication bar layout into itself and fills it from a
 * profile's connection history. setProfile stops early when the profile, history, connection date
 * or status is missing, and it leaves the views as they were. Otherwise three bind methods each
 * fill only the parts whose data is present, and tapping the bar opens the message thread for that
 * profile. bindConnectionStatus and bindMessagePreview only set views visible; only
 * bindRffVisibility can hide one.
 */
package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zentafen.android.networklib.model.UserProfile
import com.zentafen.android.networklib.model.connection.ConnectionHistory
import com.zentafen.android.networklib.model.connection.ConnectionStatus
import com.zentafen.matchlocal.flows.messaging.model.Conversation
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.util.Dimens
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.view_communication_bar.view.*

class CommunicationBarView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attr, defStyle) {

    init {
        // Attaching to this view makes the layout's views direct children, which the synthetic
        // view references below resolve against.
        LayoutInflater.from(context).inflate(R.layout.view_communication_bar, this, true)
    }

    fun setProfile(profile: UserProfile?) {
        profile?.let {
            val connectionsHistoryStatus = it.connectionHistory
            if (connectionsHistoryStatus == null) {
                Logger.debug(ConnectionCelebrationView.tag(), "setProfile ---> No connectionsHistoryStatus")
                return
            }

            val connectionDate = connectionsHistoryStatus.connectionDate
            if (connectionDate == null) {
                Logger.debug(ConnectionCelebrationView.tag(), "setProfile ---> No connectionDate")
                return
            }

            val status = connectionsHistoryStatus.status
            if (status == null) {
                Logger.debug(ConnectionCelebrationView.tag(), "setProfile ---> No connectionHistoryStatus")
                return
            }

            bindConnectionStatus(connectionsHistoryStatus)
            bindMessagePreview(connectionsHistoryStatus)
            bindRffVisibility(connectionsHistoryStatus)

            // Captures this profile; a later call that stops early keeps this listener, so a tap
            // still opens this conversation.
            commBarRootLayout.setOnClickListener { _ ->
                MessagesActivity.start(context, Conversation.fromProfile(it))
            }
        } ?: kotlin.run {
            // A null profile is only logged; no view or listener is cleared.
            Logger.debug(TAG, "setProfile --> No profile")
        }
    }

    private fun bindConnectionStatus(connectionsHistoryStatus: ConnectionHistory) {
        connectionsHistoryStatus.connectionSummary?.let {
            // The icon is set only when a summary exists; other statuses keep the layout's image
            // but are still tinted magenta.
            val statusIcon = when (connectionsHistoryStatus.status) {
                ConnectionStatus.LikeReceived -> R.drawable.ic_like_f
                ConnectionStatus.MutualMatch -> R.drawable.ic_matches
                else -> null
            }
            statusIcon?.let { interactionIconImageView.setImageResource(statusIcon) }
            interactionIconImageView.imageTintList =
                ContextCompat.getColorStateList(context, R.color.style_guide_magenta)
            connectionSummaryTextView.text = it
            commBarStatusContainer.isVisible = true
        }

        connectionsHistoryStatus.turnText?.let {
            // The turn text goes to the waiting label when a message preview exists, otherwise to
            // the your-turn label.
            if (connectionsHistoryStatus.messagePreview != null) {
                waitingForResponseTextView.text = it
                waitingForResponseTextView.isVisible = true
            } else {
                yourTurnTextView.text = it
                yourTurnTextView.isVisible = true
            }
        }

        // With a message preview, clear the status background and the icon's start margin
        if (connectionsHistoryStatus.messagePreview != null) {
            commBarStatusContainer.setBackgroundResource(0)
            // The cast needs the icon's parent to be a RelativeLayout; reassigning the params
            // makes the view lay out again with the new margin.
            val params = interactionIconImageView.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = 0
            interactionIconImageView.layoutParams = params
        }
    }

    private fun bindMessagePreview(connectionsHistoryStatus: ConnectionHistory) {
        connectionsHistoryStatus.messagePreview?.let {
            commBarMessageTextView.text = it
            commBarMessageContainer.isVisible = true
        }

        connectionsHistoryStatus.messageImageUrl?.let {
            commBarMessageImageView.isVisible = true
            ImageLoader.load(it, commBarMessageImageView, Dimens.dp(8))
        }
    }

    private fun bindRffVisibility(connectionsHistoryStatus: ConnectionHistory) {
        // A null value leaves the group as the layout set it.
        connectionsHistoryStatus.rffVisible?.let {
            commBarRffGroup.isVisible = it
        }
    }

    companion object {
        private val TAG: String = ProfileAboutMeView::class.java.simpleName
    }
}
