/*
 * Confirmation dialog whose three texts travel in the fragment arguments, so they survive
 * recreation. The confirm listener is a plain field set by the caller. Confirm calls the listener
 * if one is set, and cancel dismisses with state loss allowed.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the member to confirm starting a Boost (Top Spot); the action listener runs on confirm.
 */
public class BoostDialogFragment extends DialogFragment {
    public static final String TAG = "BoostDialogFragment";

    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_ACTION = "action";
    private static final String ARG_CANCEL = "cancel";

    /** Run when the member confirms. */
    public interface ActionListener {
        void onAction();
    }

    /**
     * Not saved with the fragment. After the system recreates the dialog this starts null, so the
     * caller must set it again or confirming does nothing.
     */
    private ActionListener actionListener;

    public static BoostDialogFragment newInstance(String description, String action, String cancel) {
        BoostDialogFragment fragment = new BoostDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_ACTION, action);
        args.putString(ARG_CANCEL, cancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty bundle, so a fragment built without newInstance shows a dialog
        // with missing texts instead of throwing on null arguments.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_DESCRIPTION))
                .setPositiveButton(args.getString(ARG_ACTION), (dialog, which) -> {
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                })
                .setNegativeButton(args.getString(ARG_CANCEL), (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
