/*
 * Handles seven connection and interaction request types: the interactions count, and marking
 * interactions, Match Talk interactions and connections as viewed. It also handles the pending,
 * invite and delete requests for Match Talk connections. Each overload runs on EventBus background
 * delivery and forwards its event unchanged to the matching ApiRequests call. Exceptions are
 * printed and swallowed, so a failing request never stops the delivery of later events.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.ConnectionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Connections and interactions: counts, marking them as viewed, and phone (Match Talk) connections.
 */
public final class ConnectionsEventHandler extends BaseEventHandler {
    /**
     * Non-null after the first init, which keeps the handler from being created or registered
     * again.
     */
    private static ConnectionsEventHandler instance;

    private ConnectionsEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        // Without the lock, two threads could both pass this check and register two handlers,
        // sending each request twice.
        if (instance == null) {
            instance = new ConnectionsEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * Posts from the main thread are handled one after another on EventBus's background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(InteractionsCountRequestEvent requestEvent) {
        try {
            ApiRequests.requestInteractionsCount(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(InteractionsMarkAsViewedRequestEvent requestEvent) {
        try {
            ApiRequests.requestInteractionsMarkAsViewed(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Match Talk interactions have their own mark-as-viewed event, separate from the general
     * interactions event above.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(InteractionsMarkMatchTalkAsViewedRequestEvent requestEvent) {
        try {
            ApiRequests.requestInteractionsMarkMatchTalkAsViewed(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks connections, not interactions, as viewed; the two use different event types and
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ConnectionsMarkAsViewedRequestEvent requestEvent) {
        try {
            ApiRequests.requestConnectionsMarkAsViewed(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MatchTalkPendingRequestEvent requestEvent) {
        try {
            ApiRequests.requestMatchTalkPending(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RequestMatchTalkInviteRequestEvent requestEvent) {
        try {
            ApiRequests.requestMatchTalkInvite(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeleteMatchTalkConnectionRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeleteMatchTalkConnection(requestEvent);
        } catch (Exception e) {
            // The exception is printed only; the posting screen gets no signal from this handler.
            e.printStackTrace();
        }
    }
}
