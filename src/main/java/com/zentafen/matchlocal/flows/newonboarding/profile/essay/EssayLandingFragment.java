/*
 * Specialises TextAnswerFragment for the essay: text is saved under "intro", which
 * ProfileReviewFragment reads back, and the field is multi-line. getMinimumLength returns
 * MINIMUM_LENGTH, so Continue stays disabled until the trimmed text reaches 140 characters. The
 * hint is built from the same constant, so the two always agree.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.essay;

import com.zentafen.matchlocal.flows.newonboarding.profile.TextAnswerFragment;

/**
 * Onboarding page for the profile essay ("intro"): a few sentences in the member's own words.
 */
public class EssayLandingFragment extends TextAnswerFragment {
    /** Shortest essay the site accepts. */
    static final int MINIMUM_LENGTH = 140;

    public static EssayLandingFragment newInstance(int position) {
        EssayLandingFragment fragment = new EssayLandingFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected String getFormKey() {
        return "intro";
    }

    @Override
    protected String getTitle() {
        return "In your own words";
    }

    @Override
    protected String getHint() {
        return "Write at least " + MINIMUM_LENGTH + " characters about yourself and who you hope to meet";
    }

    @Override
    protected int getMinimumLength() {
        return MINIMUM_LENGTH;
    }

    @Override
    protected boolean isMultiLine() {
        return true;
    }
}
