package com.zentafen.matchlocal.events;

/**
 * Sends the receipt of a Top Spot purchase.
 */
public class TopSpotSubscriptionRequestEvent extends BaseRequestEvent<Object> {

    public final String productId;
    public final String receipt;

    public TopSpotSubscriptionRequestEvent(String productId, String receipt) {
        this.productId = productId;
        this.receipt = receipt;
    }
}
