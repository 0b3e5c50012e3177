/*
 * The type argument makes BodyResponseEvent parse the body as EditProfileSurveyPayload; getPayload
 * is null after a failed call.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.EditProfileSurveyPayload;

/**
 * The edit-profile survey of a member.
 */
public class EditProfileSurveyResponseEvent extends BodyResponseEvent<EditProfileSurveyPayload> {

    public EditProfileSurveyPayload getPayload() {
        return getResponse();
    }
}
