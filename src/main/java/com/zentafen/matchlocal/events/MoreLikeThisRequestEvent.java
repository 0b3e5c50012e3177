package com.zentafen.matchlocal.events;

/**
 * Asks for members like the given one.
 */
public class MoreLikeThisRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;

    public MoreLikeThisRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
