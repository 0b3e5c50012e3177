/*
 * Carries the reported member's id, a numeric reason and a free-text comment, all fixed at
 * construction, for a call expecting no typed answer.
 */
package com.zentafen.matchlocal.events;

/**
 * Reports a member for the given reason.
 */
public class ReportRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;
    private final int reason;
    private final String comment;

    /**
     * Stored as given; nothing here checks the reason against a set of allowed values.
     */
    public ReportRequestEvent(String userId, int reason, String comment) {
        this.userId = userId;
        this.reason = reason;
        this.comment = comment;
    }

    public String getUserId() {
        return userId;
    }

    public int getReason() {
        return reason;
    }

    public String getComment() {
        return comment;
    }
}
