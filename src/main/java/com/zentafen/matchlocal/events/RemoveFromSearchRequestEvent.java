package com.zentafen.matchlocal.events;

/**
 * Hides a member from the signed-in member's search results; the handle is kept for the
 * confirmation message.
 */
public class RemoveFromSearchRequestEvent extends BaseRequestEvent<RemoveFromSearchResponseEvent> {

    private final String userId;
    private final String handle;

    public RemoveFromSearchRequestEvent(String userId, String handle) {
        this.userId = userId;
        this.handle = handle;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The id of the member being removed.
     */
    public String getRemovedId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }
}
