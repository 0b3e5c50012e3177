package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for the counts of the member's subscription benefits.
 */
public class SubscriptionCountsRequestEvent extends BaseRequestEvent<Object> {
}
