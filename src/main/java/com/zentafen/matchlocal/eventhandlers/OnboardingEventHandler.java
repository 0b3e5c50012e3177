package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.WowProfilesRequestEvent;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Suggested ("Wow") profiles shown during onboarding and resubscription: fetching them and sending the choices.
 */
public final class OnboardingEventHandler extends BaseEventHandler {
    private static OnboardingEventHandler instance;

    private OnboardingEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new OnboardingEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(WowProfilesRequestEvent requestEvent) {
        try {
            ApiRequests.requestWowProfiles(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(WowUpdateRequestEvent requestEvent) {
        try {
            ApiRequests.requestWowUpdate(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
