package com.zentafen.matchlocal.flows.chooseorlose.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouCardType

/**
 * One row of the Likes You list: either a member who liked the user (with what the card shows and
 * how the user answered) or a section row (header, zero state, max count) keyed by a fixed id such
 * as "PREFERRED_SECTION". cardType picks the card layout; viewType is the same value under the
 * name the list code uses when it changes a card's look.
 */
@Entity(tableName = "likes_received")
class ChooseOrLoseEntity(
        @PrimaryKey var userId: String = "",
        var age: Int = 0,
        var gender: Int = 0,
        var handle: String? = null,
        isMutual: Boolean = false,
        var isNewConnection: Boolean = false,
        var isOnline: Boolean = false,
        isPreferred: Boolean = false,
        var isUserProfileVisible: Boolean = true,
        var lastActiveDate: String? = null,
        var location: String = "",
        var messageReceived: Boolean = false,
        var messageSent: Boolean = false,
        var onlineStatus: Int = 0,
        var primaryPhotoUri: String? = null,
        var userLikeSent: Boolean = false,
        cardType: Int = 0,
        viewType: Int = 0
) {
    var mutual: Boolean = isMutual
    var preferred: Boolean = isPreferred
    var cardType: Int = if (viewType != 0) viewType else cardType

    /** Set once the user has answered the card (liked or passed). */
    var seen: Boolean = false

    /** Set when the user liked the card back from this list. */
    var swiped: Boolean = false

    @get:Ignore
    var viewType: Int
        get() = cardType
        set(value) {
            cardType = value
        }

    /** The member's user id, as the likes API takes it. */
    val id: String
        get() = userId

    /** The user has liked this member (before, or from this list). */
    val isLiked: Boolean
        get() = mutual || userLikeSent || swiped

    /** The member's profile can still be opened and answered. */
    val available: Boolean
        get() = isUserProfileVisible

    /** Member cards not yet answered may show the swipe hint; section rows never do. */
    val showHint: Boolean
        get() = !seen && (cardType == LikesYouCardType.PROFILE_CARD.value || cardType == LikesYouCardType.PROFILE_CARD_MUTUAL.value)

    fun isMutual(): Boolean = mutual

    fun isPreferred(): Boolean = preferred

    fun isAvailable(): Boolean = available

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChooseOrLoseEntity) return false
        return userId == other.userId && age == other.age && gender == other.gender && handle == other.handle &&
                mutual == other.mutual && isNewConnection == other.isNewConnection && isOnline == other.isOnline &&
                preferred == other.preferred && isUserProfileVisible == other.isUserProfileVisible &&
                lastActiveDate == other.lastActiveDate && location == other.location &&
                messageReceived == other.messageReceived && messageSent == other.messageSent &&
                onlineStatus == other.onlineStatus && primaryPhotoUri == other.primaryPhotoUri &&
                userLikeSent == other.userLikeSent && cardType == other.cardType && seen == other.seen &&
                swiped == other.swiped
    }

    override fun hashCode(): Int = userId.hashCode() * 31 + cardType
}
