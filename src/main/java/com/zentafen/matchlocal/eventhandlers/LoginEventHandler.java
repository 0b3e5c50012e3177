package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.SessionRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opens a server session for a new or returning member (after registration and from the search settings).
 */
public final class LoginEventHandler extends BaseEventHandler {
    private static LoginEventHandler instance;

    private LoginEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LoginEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SessionRequestEvent requestEvent) {
        try {
            ApiRequests.requestSession(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
