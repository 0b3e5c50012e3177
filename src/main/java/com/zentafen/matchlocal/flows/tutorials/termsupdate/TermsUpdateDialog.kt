/*
 * Modal notice of changed terms of use. Both buttons log a click; "Read terms" opens the terms
 * screen and OK dismisses. Any button click closes the alert, so after reading the terms the
 * member returns to the screen without the notice.
 */
package com.zentafen.matchlocal.flows.tutorials.termsupdate

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zentafen.matchlocal.flows.settings.MatchTermsOfUseActivity
import com.zentafen.matchlocal.util.Analytics

/**
 * Tells the member the terms of use changed; they can read the terms or acknowledge.
 */
class TermsUpdateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on each dialog creation, so back presses and outside taps never close it.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle("We've updated our Terms of Use")
            .setMessage("Please take a moment to review our updated Terms of Use. By continuing to use the app you agree to them.")
            .setNegativeButton("Read terms") { _, _ ->
                Analytics.trackClick("_Terms_Update_Read_Clicked")
                startActivity(Intent(requireContext(), MatchTermsOfUseActivity::class.java))
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                Analytics.trackClick("_Terms_Update_Accepted")
                dismissAllowingStateLoss()
            }
            .create()
    }

    companion object {
        /**
         * Not const, so Java callers read it through the companion's getter.
         */
        val tag: String = "TermsUpdateDialog"
    }
}
