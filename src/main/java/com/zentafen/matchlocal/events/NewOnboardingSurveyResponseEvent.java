package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SurveyResponse;

/**
 * The onboarding survey of a member; getRequestEvent() carries the request code of the asking screen.
 */
public class NewOnboardingSurveyResponseEvent extends BodyResponseEvent<SurveyResponse> {
}
