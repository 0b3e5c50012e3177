/*
 * Receives left and right swipes on a profile card, together with the swiped entity.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity

interface ProfileCardActionsListener {
    fun onSwipedLeft(entity: ChooseOrLoseEntity)
    fun onSwipedRight(entity: ChooseOrLoseEntity)
}
