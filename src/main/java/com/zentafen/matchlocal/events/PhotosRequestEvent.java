package com.zentafen.matchlocal.events;

/**
 * Asks for a member's photos. The member's user id also identifies the request, so an answer
 * can be matched with the profile that asked.
 */
public class PhotosRequestEvent extends BaseRequestEvent<PhotosResponseEvent> {

    private final String userId;

    public PhotosRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRequestId() {
        return userId;
    }
}
