/*
 * Builds the job page on the base text-answer page. The form key and title come from the
 * onboarding question when there is one and fall back to fixed text otherwise, while the hint is
 * always fixed.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.TextAnswerFragment;

/**
 * Onboarding page asking the member's job, written in their own words.
 */
public class JobFragment extends TextAnswerFragment {

    public static JobFragment newInstance(int questionId, int position) {
        JobFragment fragment = new JobFragment();
        fragment.questionId = questionId;
        fragment.mQuestion = OnboardingCache.getQuestion(questionId);
        fragment.position = position;
        return fragment;
    }

    /**
     * Prefers the question captured in newInstance; if that was null, the cache is asked again by
     * id.
     */
    private Question shownQuestion() {
        return mQuestion != null ? mQuestion : OnboardingCache.getQuestion(questionId);
    }

    @Override
    protected String getFormKey() {
        Question shown = shownQuestion();
        // A question whose form key is null gives "occupation", as does a missing question.
        return shown != null && shown.getFormKey() != null ? shown.getFormKey() : "occupation";
    }

    @Override
    protected String getTitle() {
        Question shown = shownQuestion();
        return shown != null && shown.getQuestionText() != null ? shown.getQuestionText() : "What do you do?";
    }

    @Override
    protected String getHint() {
        return "Your job";
    }
}
