package com.zentafen.matchlocal.events;

/**
 * Asks whether the NPS survey should be shown to the member.
 */
public class NpsUserSurveyRequestEvent extends BaseRequestEvent<NpsUserSurveyResponseEvent> {
}
