/*
 * Callbacks for grid taps on the add slot or a remove icon.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos.grid

interface PhotoGridClickListener {
    fun onAddClicked()
    fun onRemoveClicked(position: Int)
}
