/*
 * Hands a question and a page position to AgeRangeFragment, which does the work. newInstance sets
 * the inherited mQuestion and position fields directly on the new instance.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.AgeRangeFragment;

/**
 * Onboarding page asking the age range of the member's match.
 */
public class SeekAgeFragment extends AgeRangeFragment {

    public static SeekAgeFragment newInstance(Question question, int position) {
        SeekAgeFragment fragment = new SeekAgeFragment();
        fragment.mQuestion = question;
        fragment.position = position;
        return fragment;
    }
}
