package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Marks the subscription benefits as viewed.
 */
public class MarkSubscriptionBenefitsAsViewedRequestEvent extends BaseRequestEvent<Object> {
}
