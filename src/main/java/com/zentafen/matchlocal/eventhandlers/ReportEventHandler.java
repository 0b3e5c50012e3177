/*
 * Passes user-report request events from the bus to ApiRequests on a background thread, through
 * one instance that init creates and registers.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.ReportRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ReportEventHandler extends BaseEventHandler {
    private static ReportEventHandler instance;

    private ReportEventHandler(Context pContext) {
        super(pContext);
    }

    /**
     * Creates the single instance and registers it with the event bus.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ReportEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    //
    // Receive
    //

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ReportRequestEvent pRequestEvent) {
        // Any exception from the request is caught and only printed, so it never propagates back
        // through the bus to the poster.
        try {
            ApiRequests.reportUser(pRequestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
