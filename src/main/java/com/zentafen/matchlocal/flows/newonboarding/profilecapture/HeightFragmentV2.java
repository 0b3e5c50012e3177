/*
 * Creates a single-answer height page for the capture flow. newInstance stores the question id,
 * the question fetched from OnboardingCache for that id and the position on a new instance, and
 * isMultipleChoice returns false to the base choice page.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.ChoiceQuestionFragment;

/**
 * Onboarding page asking the member's height, one answer from the listed heights.
 */
public class HeightFragmentV2 extends ChoiceQuestionFragment {

    public static HeightFragmentV2 newInstance(int questionId, int position) {
        HeightFragmentV2 fragment = new HeightFragmentV2();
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
