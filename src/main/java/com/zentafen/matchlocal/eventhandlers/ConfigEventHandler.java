package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.AbTestRequestEvent;
import com.zentafen.matchlocal.events.AbTestResponseEvent;
import com.zentafen.matchlocal.events.InterstitialRequestEvent;
import com.zentafen.matchlocal.events.ShortcutDataRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.Realm;

/**
 * App configuration: A/B tests, interstitials and app-shortcut data. The member's A/B tests are
 * kept in Realm, replacing those of an earlier session, where the feature switches and the A/B
 * test screen read them.
 */
public final class ConfigEventHandler extends BaseEventHandler {
    private static ConfigEventHandler instance;

    private ConfigEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ConfigEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AbTestRequestEvent requestEvent) {
        try {
            ApiRequests.requestAbTest(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the member's A/B tests in Realm (replacing the earlier ones), where FeatureFlags and
     * the experiment screen read them. A failed call keeps what was stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AbTestResponseEvent responseEvent) {
        AbTestResult result = responseEvent.getResponse();
        if (result == null || result.getmABTestList() == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(AbTestResult.class);
                r.delete(AbTest.class);
                r.copyToRealm(result);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(InterstitialRequestEvent requestEvent) {
        try {
            ApiRequests.requestInterstitial(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ShortcutDataRequestEvent requestEvent) {
        try {
            ApiRequests.requestShortcutData(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
