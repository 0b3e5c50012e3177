/*
 * Fills in the info page's title, message and button ids, and routes its two buttons. Continue
 * goes through onContinue to goToNextPage, and skip goes through onSkipButtonClicked to skipStep.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.matchlocal.flows.newonboarding.profile.InfoPageFragment;
import com.zentafen.swipe.R;

/**
 * Opens the "about your match" part of onboarding; it can be skipped.
 */
public class SeekLandingFragmentV2 extends InfoPageFragment {

    public static SeekLandingFragmentV2 newInstance(int position) {
        SeekLandingFragmentV2 fragment = new SeekLandingFragmentV2();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getTitle() {
        // The title and message are fixed strings, not string resources, so they don't change with
        // the device language.
        return "Now tell us about your match";
    }

    @Override
    protected String getMessage() {
        return "A few questions about who you'd like to meet help us show you the right people.";
    }

    @Override
    protected boolean isSkippable() {
        return true;
    }

    @Override
    protected int continueButtonId() {
        return R.id.continue_button;
    }

    @Override
    protected int skipButtonId() {
        return R.id.skip_button;
    }

    @Override
    protected void onContinueClicked() {
        onContinue();
    }

    @Override
    protected void onSkipClicked() {
        onSkipButtonClicked();
    }

    /** Continue: on to the first question about the match. */
    @Override
    public void onContinue() {
        goToNextPage();
    }

    public void onSkipButtonClicked() {
        skipStep();
    }
}
