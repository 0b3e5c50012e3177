package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.ChoiceQuestionFragment;

/**
 * Onboarding page asking one question with one answer to pick from radio rows. Subclasses may give
 * their own question, title and continue/skip handling.
 */
public class RadioButtonFragmentV2 extends ChoiceQuestionFragment {

    public static RadioButtonFragmentV2 newInstance(int questionId, int position) {
        RadioButtonFragmentV2 fragment = new RadioButtonFragmentV2();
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
