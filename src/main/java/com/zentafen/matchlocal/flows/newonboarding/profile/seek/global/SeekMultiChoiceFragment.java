package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.ChoiceQuestionFragment;

/**
 * Onboarding page asking one thing about the member's match; several answers can be ticked.
 */
public class SeekMultiChoiceFragment extends ChoiceQuestionFragment {

    public static SeekMultiChoiceFragment newInstance(Question question, int position) {
        SeekMultiChoiceFragment fragment = new SeekMultiChoiceFragment();
        fragment.mQuestion = question;
        fragment.position = position;
        return fragment;
    }

    @Override
    protected boolean isMultipleChoice() {
        return true;
    }
}
