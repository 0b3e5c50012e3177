package com.zentafen.matchlocal.events;

public class RemoveFromSearchResponseEvent extends BaseResponseEvent {

    public String getRemovedId() {
        // The id comes from the originating request, which must be a RemoveFromSearchRequestEvent.
        RemoveFromSearchRequestEvent eventWithDetails = (RemoveFromSearchRequestEvent) getRequestEvent();
        return eventWithDetails.getRemovedId();
    }

    /**
     * The removed member's handle, as the originating request carried it for the confirmation
     * message.
     */
    public String getHandle() {
        RemoveFromSearchRequestEvent eventWithDetails = (RemoveFromSearchRequestEvent) getRequestEvent();
        return eventWithDetails.getHandle();
    }
}
