/*
 * Carries the id of one voicemail to flag. The answer type is Object, with no typed response
 * event.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Marks a voicemail as listened to.
 */
public class MarkVoicemailAsListenedRequestEvent extends BaseRequestEvent<Object> {

    private final String voicemailId;

    public MarkVoicemailAsListenedRequestEvent(String voicemailId) {
        this.voicemailId = voicemailId;
    }

    public String getVoicemailId() {
        return voicemailId;
    }
}
