/*
 * Only adds a factory around the age-range page; all asking and saving is inherited.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.AgeRangeFragment;

/**
 * Onboarding page asking the age range of the member's match.
 */
public class SeekAgeFragmentV2 extends AgeRangeFragment {

    /**
     * The question and page position are set straight on the inherited fields, with the question
     * passed in rather than looked up by id.
     */
    public static SeekAgeFragmentV2 newInstance(Question question, int position) {
        SeekAgeFragmentV2 fragment = new SeekAgeFragmentV2();
        fragment.mQuestion = question;
        fragment.position = position;
        return fragment;
    }
}
