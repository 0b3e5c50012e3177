package com.zentafen.matchlocal.events;

/**
 * Stores the push notification mask for this device.
 */
public class PostNotificationMaskRequestEvent extends BaseRequestEvent<PostNotificationMaskResponseEvent> {

    private final String mask;

    public PostNotificationMaskRequestEvent(String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }
}
