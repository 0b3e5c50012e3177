/*
 * Carries the inviting member's id and name plus an accept-or-decline flag. After a successful
 * answer, AcceptMatchTalkInviteResponseEvent reads the name back from this request.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Accepts or declines a MatchTalk invite from a member.
 */
public class AcceptMatchTalkInviteRequestEvent extends BaseRequestEvent<AcceptMatchTalkInviteResponseEvent> {

    private final String userId;
    /**
     * Kept so the response event's getUserName can return it after a successful answer.
     */
    private final String userName;
    private final boolean accepted;

    public AcceptMatchTalkInviteRequestEvent(String userId, String userName, boolean accepted) {
        this.userId = userId;
        this.userName = userName;
        this.accepted = accepted;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
