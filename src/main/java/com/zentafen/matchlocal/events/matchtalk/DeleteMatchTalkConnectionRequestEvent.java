/*
 * Carries the id of the member whose MatchTalk connection is removed. The answer is typed as
 * DeleteMatchTalkConnectionResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Removes a MatchTalk connection.
 */
public class DeleteMatchTalkConnectionRequestEvent extends BaseRequestEvent<DeleteMatchTalkConnectionResponseEvent> {

    private final String userId;

    public DeleteMatchTalkConnectionRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
