package com.zentafen.matchlocal.onboarding.questions;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;

/**
 * Questions of the onboarding survey, by their position in the cached survey payload.
 */
public final class QuestionProvider {
    private QuestionProvider() {
    }

    /** The question at questionId in the cached survey, as OnboardingCache reads it. */
    public static Question getQuestion(int questionId) {
        return OnboardingCache.getQuestion(questionId);
    }
}
