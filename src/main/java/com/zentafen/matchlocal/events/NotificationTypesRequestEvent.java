package com.zentafen.matchlocal.events;

/**
 * Asks for the push notification types the member can switch on or off.
 */
public class NotificationTypesRequestEvent extends BaseRequestEvent<NotificationTypesResponseEvent> {
}
