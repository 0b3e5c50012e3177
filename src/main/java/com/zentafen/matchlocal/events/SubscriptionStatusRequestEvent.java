package com.zentafen.matchlocal.events;

/**
 * Asks for the member's subscription status.
 */
public class SubscriptionStatusRequestEvent extends BaseRequestEvent<SubscriptionStatusResponseEvent> {
}
