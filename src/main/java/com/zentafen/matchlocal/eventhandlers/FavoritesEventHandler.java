/*
 * Turns the two interest-removal request events posted on the event bus into server calls, one for
 * interests the member sent and one for interests the member received. init must run once before
 * either event is posted, because the handler hears nothing until it has registered itself.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.DeleteInterestReceivedRequestEvent;
import com.zentafen.matchlocal.events.DeleteInterestSentRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Removes sent or received interests.
 */
public final class FavoritesEventHandler extends BaseEventHandler {
    private static FavoritesEventHandler instance;

    private FavoritesEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new FavoritesEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * Runs off the main thread. An exception from the request is printed and dropped, so the bus
     * goes on delivering later events.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeleteInterestSentRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeleteInterestSent(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeleteInterestReceivedRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeleteInterestReceived(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
