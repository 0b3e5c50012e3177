package com.zentafen.matchlocal.flows.missedconnection.introduction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.swipe.R;

/**
 * One-time introduction to missed connections shown on the main screen: "Try it" opens the Nearby
 * screen (where the member opts in), the other button just closes it.
 */
public class FragmentTutorial extends DialogFragment {

    public static final String TAG = "FragmentTutorial";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Missed connections")
                .setMessage("See the people you crossed paths with.")
                .setPositiveButton("Try it", (dialog, which) -> openNearby())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void openNearby() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), NearbyActivity.class));
        }
    }
}
