package com.zentafen.matchlocal.events;

/**
 * Posted sticky with the member's subscription state after a purchase.
 */
public class SubscriptionStateEvent {

    private final boolean subscribed;

    public SubscriptionStateEvent(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
