/*
 * Configures ChoiceQuestionFragment for single-answer match questions by returning false from
 * isMultipleChoice. newInstance sets the inherited question and position fields directly, storing
 * the question as given.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.flows.newonboarding.profile.ChoiceQuestionFragment;

/**
 * Onboarding page asking one thing about the member's match, one answer to pick.
 */
public class SeekSingleChoiceFragment extends ChoiceQuestionFragment {

    public static SeekSingleChoiceFragment newInstance(Question question, int position) {
        SeekSingleChoiceFragment fragment = new SeekSingleChoiceFragment();
        fragment.mQuestion = question;
        fragment.position = position;
        return fragment;
    }

    @Override
    protected boolean isMultipleChoice() {
        return false;
    }
}
