package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for the summary of the member's subscription.
 */
public class SubscriptionSummaryRequestEvent extends BaseRequestEvent<SubscriptionSummaryResponseEvent> {
}
