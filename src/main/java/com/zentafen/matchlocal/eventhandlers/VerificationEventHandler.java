/*
 * Forwards four verification request events from the event bus to their server requests: age,
 * phone number, verify token and phone status. Each runs on a background thread and only passes
 * its event along; results are not read here. The handler hears nothing until init has created and
 * registered its single instance.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.AgeVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Verification requests: age, phone number, token and phone status.
 */
public final class VerificationEventHandler extends BaseEventHandler {
    private static VerificationEventHandler instance;

    private VerificationEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new VerificationEventHandler(context);
            // Registered only when first created, inside the synchronized init, because EventBus
            // throws if one object registers twice.
            instance.getEventBus().register(instance);
        }
    }

    /**
     * When posted from the main thread, EventBus queues these background handlers on one shared
     * background thread, so a slow request delays the next one. When posted from any other thread,
     * they run on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AgeVerificationRequestEvent requestEvent) {
        try {
            ApiRequests.requestAgeVerification(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PhoneVerificationRequestEvent requestEvent) {
        try {
            ApiRequests.requestPhoneVerification(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(VerifyTokenRequestEvent requestEvent) {
        try {
            ApiRequests.requestVerifyToken(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UserPhoneStatusRequestEvent requestEvent) {
        try {
            ApiRequests.getUserPhoneStatus(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
