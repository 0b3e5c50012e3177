/*
 * Only adds a factory around the height-range page; all asking and saving is inherited.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.HeightRangeFragment;

/**
 * Onboarding page asking the height range of the member's match.
 */
public class SeekHeightFragmentV2 extends HeightRangeFragment {

    /**
     * Sets the given question and page position directly on the inherited fields.
     */
    public static SeekHeightFragmentV2 newInstance(Question question, int position) {
        SeekHeightFragmentV2 fragment = new SeekHeightFragmentV2();
        fragment.mQuestion = question;
        fragment.position = position;
        return fragment;
    }
}
