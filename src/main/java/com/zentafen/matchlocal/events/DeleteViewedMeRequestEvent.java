package com.zentafen.matchlocal.events;

/**
 * Removes a member from the viewed-me list.
 */
public class DeleteViewedMeRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;

    public DeleteViewedMeRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
