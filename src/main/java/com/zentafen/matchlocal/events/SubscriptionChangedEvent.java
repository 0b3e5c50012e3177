package com.zentafen.matchlocal.events;

/**
 * Posted when the member's subscription has changed.
 */
public class SubscriptionChangedEvent {
}
