/*
 * Response event whose only addition is a typed getter. getSummary asks the base class for the
 * body as a SubscriptionSummary.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * The summary of the member's subscription.
 */
public class SubscriptionSummaryResponseEvent extends BaseResponseEvent<SubscriptionSummary> {

    public SubscriptionSummary getSummary() {
        return getBodyAs(SubscriptionSummary.class);
    }
}
