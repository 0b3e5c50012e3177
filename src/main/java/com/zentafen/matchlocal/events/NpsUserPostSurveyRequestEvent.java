/*
 * Wraps the member's NPS survey answers as a UserSurveyRequest in a request event that expects no
 * typed answer.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.UserSurveyRequest;

/**
 * Sends the member's answers to the NPS survey.
 */
public class NpsUserPostSurveyRequestEvent extends BaseRequestEvent<Object> {

    /**
     * The reference is kept as given, so later changes to that object show in what gets sent.
     */
    private final UserSurveyRequest surveyResult;

    public NpsUserPostSurveyRequestEvent(UserSurveyRequest surveyResult) {
        this.surveyResult = surveyResult;
    }

    public UserSurveyRequest getSurveyResult() {
        return surveyResult;
    }
}
