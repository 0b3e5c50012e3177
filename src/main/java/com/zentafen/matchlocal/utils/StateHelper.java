package com.zentafen.matchlocal.utils;

/**
 * Process-wide flow state.
 */
public final class StateHelper {
    /** Whether a subscription was bought during this run of the app. */
    public static final SubscriptionState subscriptionState = new SubscriptionState();

    private StateHelper() {
    }

    public static final class SubscriptionState {
        private volatile boolean subscribed;

        public void markSubscribed() {
            subscribed = true;
        }

        public boolean isSubscribed() {
            return subscribed;
        }
    }
}
