/*
 * Sends the text-alert and notification settings requests posted on the event bus to the server
 * from a background thread. init must register the single handler before either event is posted.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.NotificationRequestEvent;
import com.zentafen.matchlocal.events.TextAlertsRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings requests: text alerts and notification settings.
 */
public final class SettingsEventHandler extends BaseEventHandler {
    private static SettingsEventHandler instance;

    private SettingsEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SettingsEventHandler(context);
            // Guarded by the null check in a synchronized method, so concurrent or repeated init
            // calls register the handler only once.
            instance.getEventBus().register(instance);
        }
    }

    /**
     * A failed request is printed and dropped; this method posts nothing back.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TextAlertsRequestEvent requestEvent) {
        try {
            ApiRequests.requestTextAlerts(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NotificationRequestEvent requestEvent) {
        try {
            ApiRequests.requestNotification(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
