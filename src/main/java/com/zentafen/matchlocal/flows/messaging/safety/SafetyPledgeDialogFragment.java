/*
 * Shows a safety pledge dialog that cannot be cancelled, so it closes only through the accept
 * button. Accepting logs an analytics event and stores a preference flag marking the dialog as
 * shown.
 */
package com.zentafen.matchlocal.flows.messaging.safety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.AppPreferences;
import com.zentafen.swipe.R;

public class SafetyPledgeDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both outside touches and back presses are blocked, which leaves accept as the only way
        // out.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Full width and content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        View rootView = inflater.inflate(R.layout.safety_pledge_dialog, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public int getTheme() {
        return R.style.SafetyPledgeDialog;
    }

    @OnClick(R.id.btn_accept)
    void onAcceptButtonClicked() {
        Analytics.trackEvent("_Messaging_SafetyDialog_AcceptClicked");
        // The flag is written before dismiss so it is saved even if the dialog closes at once.
        AppPreferences.getInstance(getContext()).putBoolean("Safety_Dialog_Shown", true);
        dismiss();
    }
}
