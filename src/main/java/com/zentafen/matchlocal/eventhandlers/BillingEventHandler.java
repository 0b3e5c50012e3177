/*
 * Sends three subscription-related request types to ApiRequests off the main thread. The single
 * instance must be registered through init before these events are posted, or no handler here
 * receives them.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.RedeemProfileProLiteRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.MarkSubscriptionBenefitsAsViewedRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionCountsRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscription extras: profile pro lite redemption, benefits viewed, subscription counts.
 */
public final class BillingEventHandler extends BaseEventHandler {
    /**
     * The handler stays referenced for the life of the process, as does its EventBus registration,
     * since nothing here unregisters it.
     */
    private static BillingEventHandler instance;

    private BillingEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BillingEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * EventBus picks this overload by the posted event's type.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RedeemProfileProLiteRequestEvent requestEvent) {
        try {
            ApiRequests.requestRedeemProfileProLite(requestEvent);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so EventBus's own subscriber-exception
            // handling is never reached.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MarkSubscriptionBenefitsAsViewedRequestEvent requestEvent) {
        try {
            ApiRequests.requestMarkSubscriptionBenefitsAsViewed(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SubscriptionCountsRequestEvent requestEvent) {
        try {
            ApiRequests.requestSubscriptionCounts(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
