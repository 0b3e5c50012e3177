/*
 * Forwards like and pass decisions to ApiRequests off the main thread. The daily match and the
 * other profiles each have their own like and pass event types, which gives four overloads.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Daily matches: like or pass on a daily match or on the other profiles shown with it.
 */
public final class DailyMatchesEventHandler extends BaseEventHandler {
    /**
     * Set once under the class lock in init; later calls to init see it and do nothing.
     */
    private static DailyMatchesEventHandler instance;

    private DailyMatchesEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DailyMatchesEventHandler(context);
            // From this registration on, the four decision events reach this handler; events
            // posted earlier find no subscriber here.
            instance.getEventBus().register(instance);
        }
    }

    /**
     * When posted from the main thread, this runs on EventBus's background thread, so the request
     * does not block the screen.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DailyMatchesLikeRequestEvent requestEvent) {
        try {
            ApiRequests.requestDailyMatchesLike(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DailyMatchesPassRequestEvent requestEvent) {
        try {
            ApiRequests.requestDailyMatchesPass(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Other variants use their own request calls, separate from those for the daily match.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DailyMatchesLikeOtherRequestEvent requestEvent) {
        try {
            ApiRequests.requestDailyMatchesLikeOther(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DailyMatchesPassOtherRequestEvent requestEvent) {
        try {
            ApiRequests.requestDailyMatchesPassOther(requestEvent);
        } catch (Exception e) {
            // A failed like or pass is only printed; nothing here retries it or reports it back.
            e.printStackTrace();
        }
    }
}
