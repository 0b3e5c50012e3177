/*
 * Passes six boost and spotlight request types to ApiRequests on EventBus background delivery:
 * status, start, one impression, many impressions, subscription and spotlight. The handler keeps
 * no state of its own. Each overload forwards its event and swallows any exception, so one failing
 * call does not affect the others.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.SpotlightRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionsRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotSubscriptionRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Boost (Top Spot) and spotlight requests.
 */
public final class BoostEventHandler extends BaseEventHandler {
    /**
     * Set once by init and never cleared.
     */
    private static BoostEventHandler instance;

    private BoostEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        // The class lock makes the null check and the creation one step across threads.
        if (instance == null) {
            instance = new BoostEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * When posted from the main thread, this runs on EventBus's background thread, one event at a
     * time; when posted from another thread, it runs on that thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TopSpotStatusRequestEvent requestEvent) {
        try {
            ApiRequests.requestTopSpotStatus(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TopSpotStartRequestEvent requestEvent) {
        try {
            ApiRequests.requestTopSpotStart(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single impression and batch impressions are separate event types, each with its own
     * overload and request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TopSpotImpressionRequestEvent requestEvent) {
        try {
            ApiRequests.requestTopSpotImpression(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TopSpotImpressionsRequestEvent requestEvent) {
        try {
            ApiRequests.requestTopSpotImpressions(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TopSpotSubscriptionRequestEvent requestEvent) {
        try {
            ApiRequests.requestTopSpotSubscription(requestEvent);
        } catch (Exception e) {
            // The exception is printed only and does not reach EventBus.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SpotlightRequestEvent requestEvent) {
        try {
            ApiRequests.requestSpotlight(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
