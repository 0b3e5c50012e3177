/*
 * Single callback fired when the settings icon on a preferred header or a preferred zero-state
 * card is tapped.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

interface SettingsIconClickListener {
    fun onSettingsIconClicked()
}
