package com.zentafen.matchlocal.events;

/**
 * Asks for the push notification mask stored for this device.
 */
public class NotificationMaskRequestEvent extends BaseRequestEvent<NotificationMaskResponseEvent> {
}
