package com.zentafen.matchlocal.events;

/**
 * Restores a hidden member to the search results.
 */
public class RestoreToSearchRequestEvent extends BaseRequestEvent<RestoreToSearchResponseEvent> {

    private final String userId;

    public RestoreToSearchRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
