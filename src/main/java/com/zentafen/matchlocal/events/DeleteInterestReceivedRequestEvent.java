/*
 * Holds one user id; its Object type argument makes the call's answer a plain BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Deletes an interest the member received.
 */
public class DeleteInterestReceivedRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;

    public DeleteInterestReceivedRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
