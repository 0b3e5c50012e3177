package com.zentafen.android.networklib.model.response;

/**
 * The seek-gender profile survey for the user (same shape as SurveyResponse).
 */
public class SeekGenderProfileResponse extends SurveyResponse {
}
