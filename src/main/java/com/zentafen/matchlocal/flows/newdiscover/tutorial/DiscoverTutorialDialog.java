/*
 * Shows a one-button AlertDialog with a fixed title and message. It logs a page view when the
 * dialog is built and a click when OK is tapped.
 */
package com.zentafen.matchlocal.flows.newdiscover.tutorial;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zentafen.matchlocal.common.ProfilePhoto;
import com.zentafen.matchlocal.util.Analytics;

/**
 * Introduces the discover tab once: search the singles near you, or shuffle "What if" ideas.
 */
public class DiscoverTutorialDialog extends DialogFragment {
    /** The member's own photo, set by {@link TutorialFieldSetter}. */
    ProfilePhoto profilePhoto;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs again whenever the dialog is recreated, for example after rotation,
        // so this view can be logged more than once.
        Analytics.trackPageView("_NewDiscover_Tutorial_Viewed");
        return new AlertDialog.Builder(requireContext())
                .setTitle("Welcome to Discover")
                .setMessage("Search the singles near you with your own filters, or tap \"What if\" and shuffle to see who you would meet with a different idea of your match.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Analytics.trackClick("_NewDiscover_Tutorial_Dismissed");
                    // Unlike dismiss(), this does not throw when the host's state has already been
                    // saved.
                    dismissAllowingStateLoss();
                })
                .create();
    }
}
