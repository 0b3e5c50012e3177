/*
 * Forwards password change request events to ApiRequests on EventBus background delivery, once
 * init has registered the single handler.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.ChangePasswordRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account requests: changing the password.
 */
public final class AccountEventHandler extends BaseEventHandler {
    private static AccountEventHandler instance;

    private AccountEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AccountEventHandler(context);
            // Registering the same object twice would make EventBus throw, which the null check
            // above prevents.
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ChangePasswordRequestEvent requestEvent) {
        try {
            ApiRequests.requestChangePassword(requestEvent);
        } catch (Exception e) {
            // A failed request is only printed; the poster hears nothing back from this handler.
            e.printStackTrace();
        }
    }
}
