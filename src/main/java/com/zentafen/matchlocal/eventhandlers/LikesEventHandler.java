package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends a like for a member.
 */
public final class LikesEventHandler extends BaseEventHandler {
    private static LikesEventHandler instance;

    private LikesEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LikesEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LikeUserRequestEvent requestEvent) {
        try {
            ApiRequests.requestLikeUser(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
