/*
 * Shows the tutorial's last screen after a first name is saved. Its continue and close buttons
 * each record their own analytics tap and then ask the parent FirstNameTutorialDialog to close the
 * tutorial.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class LegacyDialogFragment extends BaseDialogFragment {

    public static final String TAG = "LegacyDialogFragment";

    private FirstNameTutorialDialog listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackPageView("_legacy_page_viewed");
        // The parent fragment must implement FirstNameTutorialDialog, or this cast throws; both
        // button handlers rely on the result.
        listener = (FirstNameTutorialDialog) getParentFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_dialog_legacy_interstitial);
    }


    @OnClick(R.id.continue_button)
    void onContinueButtonClicked() {
        Analytics.trackTap("_legacypage_okay_tapped");
        listener.closeTutorial();
    }

    @OnClick(R.id.close_button)
    void onCloseButtonClicked() {
        Analytics.trackTap("_legacypage_close_tapped");
        listener.closeTutorial();
    }


}
