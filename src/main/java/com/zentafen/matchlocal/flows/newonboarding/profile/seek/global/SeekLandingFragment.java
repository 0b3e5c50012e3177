/*
 * Intro page for the match section. It only overrides the title and message text of
 * InfoPageFragment and adds no content or handlers of its own; newInstance records the page
 * position.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import com.zentafen.matchlocal.flows.newonboarding.profile.InfoPageFragment;

/**
 * Opens the "about your match" part of onboarding.
 */
public class SeekLandingFragment extends InfoPageFragment {

    public static SeekLandingFragment newInstance(int position) {
        SeekLandingFragment fragment = new SeekLandingFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "Now tell us about your match";
    }

    @Override
    protected String getMessage() {
        return "A few questions about who you'd like to meet help us show you the right people.";
    }
}
