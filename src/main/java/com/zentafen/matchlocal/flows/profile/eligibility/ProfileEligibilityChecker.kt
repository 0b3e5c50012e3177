/*
 * Returns false when the profile has no connections-history status or that status has no
 * lastUpdated; otherwise returns true when canConnect is true or the status is active.
 */
package com.zentafen.matchlocal.flows.profile.eligibility

import com.zentafen.android.networklib.model.UserProfile

class ProfileEligibilityChecker {

    fun isEligible(profileG4: UserProfile, canConnect: Boolean): Boolean {
        val status = profileG4.connectionsHistoryStatus ?: return false
        return (canConnect || status.isActive == true) && status.lastUpdated != null
    }
}
