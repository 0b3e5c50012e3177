/*
 * Builds a single-answer height page. newInstance stores the question id, the question read from
 * OnboardingCache at that moment and the position, and isMultipleChoice answers false to the base
 * choice page.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.ChoiceQuestionFragment;

/**
 * Onboarding page asking the member's height, one answer from the listed heights.
 */
public class HeightFragment extends ChoiceQuestionFragment {

    public static HeightFragment newInstance(int questionId, int position) {
        HeightFragment fragment = new HeightFragment();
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
