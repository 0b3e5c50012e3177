package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import androidx.fragment.app.DialogFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore

/**
 * Saves a preference picked in one of the pill dialogs and updates the pills behind it.
 */
internal fun DialogFragment.savePreference(formKey: String?, value: String) {
    if (formKey != null && value.isNotEmpty()) {
        ProfileAnswerStore.put(formKey, value)
    }
    @Suppress("DEPRECATION")
    (targetFragment as? PillModeSeekLandingFragment)?.refreshPills()
    dismissAllowingStateLoss()
}
