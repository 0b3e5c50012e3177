/*
 * Gives the base text-answer page a fixed form key, title and hint for the headline question. It
 * takes no question id, only a position.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import com.zentafen.matchlocal.flows.newonboarding.profile.TextAnswerFragment;

/**
 * Onboarding page for the profile headline: a short line about the member.
 */
public class AboutYourselfFragment extends TextAnswerFragment {

    /**
     * Sets the position field directly on the new instance. No question is looked up or stored.
     */
    public static AboutYourselfFragment newInstance(int position) {
        AboutYourselfFragment fragment = new AboutYourselfFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getFormKey() {
        return "headline";
    }

    @Override
    protected String getTitle() {
        return "Tell us about yourself";
    }

    @Override
    protected String getHint() {
        return "Your headline";
    }
}
