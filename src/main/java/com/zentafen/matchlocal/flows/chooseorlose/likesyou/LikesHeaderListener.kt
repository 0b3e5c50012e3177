/*
 * Callback contract for taps and dismissals of header items, each identified by its position.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

interface LikesHeaderListener {
    fun onItemClicked(position: Int)
    fun onItemDismissed(position: Int)
}
