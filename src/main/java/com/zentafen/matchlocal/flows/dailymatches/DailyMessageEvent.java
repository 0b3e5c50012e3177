package com.zentafen.matchlocal.flows.dailymatches;

/**
 * Asks the daily profile page of this user to open its message dialog.
 */
public class DailyMessageEvent {

    private final String userId;

    public DailyMessageEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
