/*
 * Carries one voicemail id in a final field. The answer type is Object, so no typed response event
 * is bound.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Deletes a voicemail.
 */
public class DeleteVoicemailRequestEvent extends BaseRequestEvent<Object> {

    private final String voicemailId;

    public DeleteVoicemailRequestEvent(String voicemailId) {
        this.voicemailId = voicemailId;
    }

    public String getVoicemailId() {
        return voicemailId;
    }
}
