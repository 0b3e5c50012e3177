package com.zentafen.matchlocal.events;

/**
 * Asks for the subscription discount offered to the member.
 */
public class SubscriptionDiscountRequestEvent extends BaseRequestEvent<SubscriptionDiscountResponseEvent> {
}
