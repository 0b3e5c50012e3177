/*
 * Lets child pages ask the hosting fragment to switch between its two tabs.
 */
package com.zentafen.matchlocal.flows.chooseorlose

interface ChooseOrLoseListener {

    fun showLikesYou()

    fun showYouLike()

}
