package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.NpsUserSurvey;

/**
 * Whether the NPS survey should be shown to the member.
 */
public class NpsUserSurveyResponseEvent extends BodyResponseEvent<NpsUserSurvey> {
}
