package com.zentafen.matchlocal.events;

/**
 * Asks for the edit-profile survey (questions and answers) of a member.
 */
public class EditProfileSurveyRequestEvent extends BaseRequestEvent<EditProfileSurveyResponseEvent> {

    private final String userId;

    public EditProfileSurveyRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** The edit-profile survey is kept per member, under the member's user id. */
    public String getSurveyId() {
        return userId;
    }
}
