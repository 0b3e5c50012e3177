/*
 * Onboarding page for a single-answer question: the factory loads the question from
 * OnboardingCache by id, and the inherited choice page does the rest with isMultipleChoice
 * returning false.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.ChoiceQuestionFragment;

/**
 * Onboarding page asking one question with one answer to pick.
 */
public class SingleChoiceQuestionFragmentV2 extends ChoiceQuestionFragment {

    public static SingleChoiceQuestionFragmentV2 newInstance(int questionId, int position) {
        SingleChoiceQuestionFragmentV2 fragment = new SingleChoiceQuestionFragmentV2();
        fragment.questionId = questionId;
        fragment.mQuestion = OnboardingCache.getQuestion(questionId);
        fragment.position = position;
        return fragment;
    }

    @Override
    protected boolean isMultipleChoice() {
        return false;
    }
}
