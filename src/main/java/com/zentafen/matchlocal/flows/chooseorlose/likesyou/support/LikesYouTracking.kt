/*
 * Sends Likes You analytics events. Extension functions on ChooseOrLoseEntity choose an event name
 * from the entity's preferred, available and mutual flags. Plain functions log one fixed name,
 * either as an action for user taps or as an impression for things shown on screen.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.support

import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.util.Analytics

/**
 * Chooses one of six names. The preferred flag picks the group first, and within it unavailability
 * outranks mutuality, so a preferred, unavailable, mutual entity logs Preferred_Unavailable rather
 * than Preferred_Mutual.
 */
fun ChooseOrLoseEntity.trackSwipedLeft() {
    if (isPreferred()) {
        if (!isAvailable()) {
            Analytics.trackAction("_Likes_LikesYou_Preferred_Unavailable_Tile_Swiped_Left")
        } else if (isMutual()) {
            Analytics.trackAction("_Likes_LikesYou_Preferred_Mutual_Tile_Swiped_Left")
        } else {
            Analytics.trackAction("_Likes_LikesYou_Preferred_Tile_Swiped_Left")
        }
    } else {
        if (!isAvailable()) {
            Analytics.trackAction("_Likes_LikesYou_NonPreferred_Unavailable_Tile_Swiped_Left")
        } else if (isMutual()) {
            Analytics.trackAction("_Likes_LikesYou_NonPreferred_Mutual_Tile_Swiped_Left")
        } else {
            Analytics.trackAction("_Likes_LikesYou_NonPreferred_Tile_Swiped_Left")
        }
    }
}

/**
 * Uses the same decision order as trackSwipedLeft with right-swipe names. For example, a
 * non-preferred, available, mutual entity logs NonPreferred_Mutual_Tile_Swiped_Right.
 */
fun ChooseOrLoseEntity.trackSwipedRight() {
    if (isPreferred()) {
        if (!isAvailable()) {
            Analytics.trackAction("_Likes_LikesYou_Preferred_Unavailable_Tile_Swiped_Right")
        } else if (isMutual()) {
            Analytics.trackAction("_Likes_LikesYou_Preferred_Mutual_Tile_Swiped_Right")
        } else {
            Analytics.trackAction("_Likes_LikesYou_Preferred_Tile_Swiped_Right")
        }
    } else {
        if (!isAvailable()) {
            Analytics.trackAction("_Likes_LikesYou_NonPreferred_Unavailable_Tile_Swiped_Right")
        } else if (isMutual()) {
            Analytics.trackAction("_Likes_LikesYou_NonPreferred_Mutual_Tile_Swiped_Right")
        } else {
            Analytics.trackAction("_Likes_LikesYou_NonPreferred_Tile_Swiped_Right")
        }
    }
}

/**
 * Availability gates the whole call, so taps on unavailable entities send nothing. That leaves
 * four tap names against six swipe names.
 */
fun ChooseOrLoseEntity.trackTapped() {
    if (isAvailable()) {
        if (isPreferred()) {
            if (isMutual()) {
                Analytics.trackAction("_Likes_LikesYou_Preferred_Mutual_Tile_Tapped")
            } else {
                Analytics.trackAction("_Likes_LikesYou_Preferred_Tile_Tapped")
            }
        } else {
            if (isMutual()) {
                Analytics.trackAction("_Likes_LikesYou_NonPreferred_Mutual_Tile_Tapped")
            } else {
                Analytics.trackAction("_Likes_LikesYou_NonPreferred_Tile_Tapped")
            }
        }
    }
}

fun trackFilterIconTapped() {
    Analytics.trackAction("_Likes_LikesYou_Filter_Icon_Tapped")
}

/**
 * Display events go through trackImpression rather than trackAction.
 */
fun trackPeekAnimationDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_Peek_Animation_Displayed")
}

fun trackBackArrowTapped() {
    Analytics.trackAction("_Likes_LikesYou_Profile_BackArrow_Tapped")
}

fun trackCrossFabTapped() {
    Analytics.trackAction("_Likes_LikesYou_Profile_Cross_FAB_Tapped")
}

fun trackHeartFabTapped() {
    Analytics.trackAction("_Likes_LikesYou_Profile_Heart_FAB_Tapped")
}

fun trackMessageFabTapped() {
    Analytics.trackAction("_Likes_LikesYou_Profile_Message_FAB_Tapped")
}

fun trackUnavailableNextTapped() {
    Analytics.trackAction("_Likes_LikesYou_Profile_Unavailable_Next_Button_Tapped")
}

fun trackPreferredZeroStateDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_Preferred_ZeroState_Displayed")
}

fun trackNonPreferredZeroStateDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_NonPreferred_ZeroState_Displayed")
}

fun trackPreferredCelebratedDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_Preferred_ZeroState_Celebrated_Displayed")
}

fun trackNonPreferredCelebratedDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_NonPreferred_ZeroState_Celebrated_Displayed")
}

/**
 * Unlike its neighbours, this event name has no LikesYou segment.
 */
fun trackMaxLikesDisplayed() {
    Analytics.trackImpression("_Likes_MaxLikes_UI_Displayed")
}

fun trackWorkedZeroStateDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_ZeroState_Worked_Displayed")
}

fun trackLoadedZeroStateDisplayed() {
    Analytics.trackImpression("_Likes_LikesYou_ZeroState_Loaded_Displayed")
}

/**
 * The two tab events differ only in their tab segment, LikedYou versus YouLike.
 */
fun trackLikedYouTabTapped() {
    Analytics.trackAction("_Likes_LikedYou_Tab_Tapped")
}

fun trackYouLikeTabTapped() {
    Analytics.trackAction("_Likes_YouLike_Tab_Tapped")
}
