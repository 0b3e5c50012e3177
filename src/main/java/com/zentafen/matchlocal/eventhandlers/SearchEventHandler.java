/*
 * Passes search-related request events from the bus to their ApiRequests calls, each in EventBus
 * background mode. init creates and registers one instance. Every handler catches and prints any
 * exception instead of letting it propagate.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.MoreLikeThisRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.RestoreToSearchRequestEvent;
import com.zentafen.matchlocal.events.SearchRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SearchEventHandler extends BaseEventHandler {
    private static SearchEventHandler instance;

    private SearchEventHandler(Context pContext) {
        super(pContext);
    }

    /**
     * Creates the single instance and registers it with the event bus.
     */
    public static synchronized void init(Context context) {
        // Because of the null check, repeated init calls are no-ops and the handler is never
        // registered twice.
        if (instance == null) {
            instance = new SearchEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    //
    // Receive
    //

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MoreLikeThisRequestEvent pRequestEvent) {
        // Catching here keeps a failed request from escaping the subscriber. Each handler below
        // repeats this, so no failure reaches the poster from this class.
        try {
            ApiRequests.getMoreLikeThis(pRequestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SearchRequestEvent pRequestEvent) {
        try {
            ApiRequests.search(pRequestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RemoveFromSearchRequestEvent pRequestEvent) {
        try {
            ApiRequests.removeFromSearch(pRequestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RestoreToSearchRequestEvent pRequestEvent) {
        try {
            ApiRequests.restoreToSearch(pRequestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
