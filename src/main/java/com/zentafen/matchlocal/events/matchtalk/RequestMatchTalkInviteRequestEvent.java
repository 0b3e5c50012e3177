package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Invites a member to MatchTalk; the answer is the invite's status.
 */
public class RequestMatchTalkInviteRequestEvent extends BaseRequestEvent<GetMatchTalkInviteStatusResponseEvent> {

    private final String userId;

    public RequestMatchTalkInviteRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
