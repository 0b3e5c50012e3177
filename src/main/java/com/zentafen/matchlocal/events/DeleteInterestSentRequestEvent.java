/*
 * Holds one user id; Object as type argument means its response event is a plain
 * BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Deletes an interest the member sent.
 */
public class DeleteInterestSentRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;

    public DeleteInterestSentRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
