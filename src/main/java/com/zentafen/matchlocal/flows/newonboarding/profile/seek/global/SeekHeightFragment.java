/*
 * Hands a question and a page position to HeightRangeFragment, which does the work. newInstance
 * sets the inherited mQuestion and position fields directly on the new instance.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.HeightRangeFragment;

/**
 * Onboarding page asking the height range of the member's match.
 */
public class SeekHeightFragment extends HeightRangeFragment {

    public static SeekHeightFragment newInstance(Question question, int position) {
        SeekHeightFragment fragment = new SeekHeightFragment();
        fragment.mQuestion = question;
        fragment.position = position;
        return fragment;
    }
}
