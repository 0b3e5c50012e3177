/*
 * Wraps an A/B test variant; any variant except CONTROL counts as enabled.
 */
package com.zentafen.matchlocal.feature

import com.zentafen.matchlocal.cache.ABTestVariant

data class Feature(val variant: ABTestVariant) {
    private val isEnabled: Boolean = variant != ABTestVariant.CONTROL
}
