package com.zentafen.matchlocal.flows.chooseorlose.likesyou.support

import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity

/**
 * The Likes You tracking calls under one name, for callers that call them as
 * LikesYouTracking.trackX(...); each forwards to the function of the same name in
 * LikesYouTracking.kt.
 */
object LikesYouTracking {

    fun trackSwipedLeft(entity: ChooseOrLoseEntity) = entity.trackSwipedLeft()

    fun trackSwipedRight(entity: ChooseOrLoseEntity) = entity.trackSwipedRight()

    fun trackTapped(entity: ChooseOrLoseEntity) = entity.trackTapped()

    fun trackFilterIconTapped() = com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.trackFilterIconTapped()

    fun trackPeekAnimationDisplayed() = com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.trackPeekAnimationDisplayed()

    fun trackLoadedZeroStateDisplayed() = com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.trackLoadedZeroStateDisplayed()

    fun trackWorkedZeroStateDisplayed() = com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.trackWorkedZeroStateDisplayed()

    fun trackLikedYouTabTapped() = com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.trackLikedYouTabTapped()

    fun trackYouLikeTabTapped() = com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.trackYouLikeTabTapped()
}
