/*
 * Keeps one handler on the event bus that turns viewed-me request events into API calls: init
 * builds and registers it once, and each subscriber passes its event to ApiRequests on a
 * background thread.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.DeleteViewedMeRequestEvent;
import com.zentafen.matchlocal.events.ViewedMeRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Who viewed me: the list and deleting an entry.
 */
public final class ViewsEventHandler extends BaseEventHandler {
    private static ViewsEventHandler instance;

    private ViewsEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ViewsEventHandler(context);
            // Registration happens only on first creation, so repeated init calls never subscribe
            // a second copy and each event reaches one handler.
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ViewedMeRequestEvent requestEvent) {
        // Any exception from the call is printed and swallowed here, so it never reaches the bus's
        // background thread.
        try {
            ApiRequests.requestViewedMe(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeleteViewedMeRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeleteViewedMe(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
