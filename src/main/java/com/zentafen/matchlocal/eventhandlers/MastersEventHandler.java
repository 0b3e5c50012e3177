/*
 * Forwards the app-wide tracking request events from the event bus to their server requests:
 * application events, device tracking, search impressions, and user activity posts and puts. Each
 * handler runs on a background thread, passes its event on unchanged and reacts to nothing that
 * comes back, so a caller only has to post the event. init has to run once before any of these
 * events are posted, or they find no subscriber.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.DeviceTrackingRequestEvent;
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent;
import com.zentafen.matchlocal.events.TrackUserActivityPostRequestEvent;
import com.zentafen.matchlocal.events.TrackUserActivityPutRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracking requests shared by the whole app: application events and device tracking.
 */
public final class MastersEventHandler extends BaseEventHandler {
    private static MastersEventHandler instance;

    private MastersEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new MastersEventHandler(context);
            // Runs only on first creation, inside the synchronized block, so the instance is
            // registered once. EventBus throws on a second registration of the same object.
            instance.getEventBus().register(instance);
        }
    }

    /**
     * An exception from any of these requests is printed and dropped, so one failed tracking call
     * does not stop the bus from delivering later events.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ApplicationEventTrackingRequestEvent requestEvent) {
        try {
            ApiRequests.trackApplicationEvent(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeviceTrackingRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeviceTracking(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TrackSearchImpressionsRequestEvent requestEvent) {
        try {
            ApiRequests.requestTrackSearchImpressions(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TrackUserActivityPostRequestEvent requestEvent) {
        try {
            ApiRequests.requestTrackUserActivityPost(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TrackUserActivityPutRequestEvent requestEvent) {
        try {
            ApiRequests.requestTrackUserActivityPut(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
