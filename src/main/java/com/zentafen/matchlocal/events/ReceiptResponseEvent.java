package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SubscriptionReceipt;

/**
 * The subscription receipt the server made from the purchase.
 */
public class ReceiptResponseEvent extends BodyResponseEvent<SubscriptionReceipt> {

    public SubscriptionReceipt getReceipt() {
        return getResponse();
    }
}
