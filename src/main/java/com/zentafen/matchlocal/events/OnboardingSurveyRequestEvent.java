package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.answers.QuestionResponses;

/**
 * Sends the member's answers to an onboarding survey.
 */
public class OnboardingSurveyRequestEvent extends BaseRequestEvent<OnboardingSurveryResponseEvent> {

    private final QuestionResponses responses;

    public OnboardingSurveyRequestEvent(QuestionResponses responses) {
        this.responses = responses;
    }

    public QuestionResponses getResponses() {
        return responses;
    }

    private String surveyId;

    /** Asks for the onboarding survey with this id. */
    public OnboardingSurveyRequestEvent(String surveyId) {
        this.responses = null;
        this.surveyId = surveyId;
    }

    /** Id of the survey asked for; null for the answers-only form. */
    public String getSurveyId() {
        return surveyId;
    }
}
