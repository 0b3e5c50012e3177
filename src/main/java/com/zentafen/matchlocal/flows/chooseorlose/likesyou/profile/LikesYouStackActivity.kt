/*
 * Shows one liker's full profile and takes a Like or a Pass. onCreate reads the member id from the
 * intent and posts a profile request; onMessageEvent binds the matching response into the profile
 * view. answer sends the choice to the likes API without waiting, updates the local Likes You row
 * on a background thread, and closes the screen at once.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.os.Bundle
import android.widget.Button
import com.zentafen.android.networklib.client.MatchClient
import com.zentafen.android.networklib.model.LikeRequest
import com.zentafen.android.networklib.model.response.ApiResponse
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.events.ProfileG4RequestEvent
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouCardType
import com.zentafen.matchlocal.flows.profile.BaseProfileView
import com.zentafen.matchlocal.network.NoOpCallback
import com.zentafen.matchlocal.utils.AsyncUtils
import com.zentafen.matchlocal.utils.LikeOrigin
import com.zentafen.swipe.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Full profile of one member who liked the user (KEY_SELECTED_PROFILE_ID), with Like and Pass.
 * The answer goes to the likes API and is written back to the Likes You row, as a swipe would.
 */
class LikesYouStackActivity : BaseActivity() {

    /**
     * Set in onCreate before any listener or event can read it. When the extra is missing,
     * onCreate returns before anything uses it.
     */
    private lateinit var userId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an id the screen finishes and returns, so no layout, listeners or request are
        // set up.
        userId = intent.getStringExtra(KEY_SELECTED_PROFILE_ID) ?: run {
            finish()
            return
        }
        setContentView(R.layout.activity_likes_you_stack)
        findViewById<Button>(R.id.likes_you_stack_like)?.setOnClickListener { answer(true) }
        findViewById<Button>(R.id.likes_you_stack_pass)?.setOnClickListener { answer(false) }
        eventBus.post(ProfileG4RequestEvent(userId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ProfileG4ResponseEvent) {
        // Responses for other members are ignored, since every subscriber to this event type
        // receives them.
        if (event.profileId != userId) return
        // A result that is not an ApiResponse, or one without a profile, leaves the view unbound.
        val profile = (event.result as? ApiResponse)?.userProfile ?: return
        findViewById<BaseProfileView>(R.id.likes_you_stack_profile)
                ?.bind(BaseProfileView.ProfileViewMode.PROFILE, profile, supportFragmentManager, true, true, true, null, null)
    }

    private fun answer(like: Boolean) {
        val api = MatchClient.getInstance().chooseOrLoseApi
        val request = LikeRequest(userId, LikeOrigin.Source.CHOOSEORLOSE.value, "")
        if (like) api.postLike(request).enqueue(NoOpCallback()) else api.postDislike(request).enqueue(NoOpCallback())
        val dao = LikesDatabase.getDatabase(application).likesDao()
        AsyncUtils.runAsync {
            // No stored row for this member means nothing is written. A pass only marks the row
            // seen; a like also marks it swiped and turns it into a mutual card.
            dao.find(userId)?.let { entity ->
                entity.seen = true
                if (like) {
                    entity.swiped = true
                    entity.viewType = LikesYouCardType.PROFILE_CARD_MUTUAL.value
                }
                dao.insert(entity)
            }
        }
        // Finishes right away, without waiting for the API call or the database write.
        finish()
    }

    companion object {
        const val KEY_SELECTED_PROFILE_ID = "KEY_SELECTED_PROFILE_ID"
    }
}
