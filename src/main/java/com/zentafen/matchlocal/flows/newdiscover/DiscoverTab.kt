package com.zentafen.matchlocal.flows.newdiscover

import androidx.annotation.StringRes

/**
 * Interface used to lookup resources like title to display with all fragments that are shown on
 * Discover tab.
 */
interface DiscoverTab {
    /**
     * The annotation targets the getter, so lint checks that implementations return a string
     * resource id.
     */
    @get:StringRes
    val title: Int
}
