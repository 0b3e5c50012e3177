/*
 * Keeps one event-bus handler that sends subscription, receipt, discount and reply-for-free
 * requests to ApiRequests on background threads, and stores the reply-for-free result in local
 * preferences. init must be called once to create the handler and register it; until then none of
 * the onMessageEvent methods receive anything. isReplyForFreeEnabled reads back the stored flag,
 * and the two static start methods open purchase screens when their feature flags allow it.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.eventhandlers.BaseEventHandler;
import com.zentafen.matchlocal.events.GetReplyForFreeRequestEvent;
import com.zentafen.matchlocal.events.GetReplyForFreeResponseEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionStatusRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.flows.subscription.matchme.MatchMePurchaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionHelper extends BaseEventHandler {
    /**
     * Set once by init and never cleared; its presence is what stops init from registering a
     * second handler on the bus.
     */
    private static SubscriptionHelper instance;
    private final static String TAG = "com.zentafen.matchlocal.flows.subscription.b";

    public SubscriptionHelper(Context context) {
        super(context);
    }

    /**
     * Synchronized so two concurrent first calls cannot both build and register a handler; later
     * calls do nothing, so the context they pass is ignored.
     */
    public static synchronized void init(Context context) {
        if(instance == null) {
            instance = new SubscriptionHelper(context);
            // Without this registration, events posted for the BACKGROUND handlers below would
            // reach no handler here.
            instance.getEventBus().register(instance);
        }
    }

    /**
     * Reads the flag written by the GetReplyForFreeResponseEvent handler; returns false until a
     * value has been stored, and also when reading preferences throws.
     */
    public static boolean isReplyForFreeEnabled(Context context) {
        boolean rffstatus = false;
        try {
            LocalPreferences localPreferences = LocalPreferences.getInstance(context);
            rffstatus = localPreferences.getBoolean("RFF_STATUS", false);
        } catch (Exception excep) {
            rffstatus = false;
        }
        return rffstatus;
    }

    /** Opens the talk add-on purchase screen for US users when the feature is enabled. */
    public static void startMatchTalkPurchase(Context context) {
        Resources res = context.getResources();
        if ("US".equals(res.getConfiguration().locale.getCountry()) && FeatureFlags.isMatchTalkEnabled()) {
            // Only an Activity can start for a result, so request code 721 comes back to that
            // Activity; any other context just starts the screen with no result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(new Intent(context, MatchTalkPurchaseActivity.class), 721);
            } else {
                context.startActivity(new Intent(context, MatchTalkPurchaseActivity.class));
            }
        }
    }

    /** Opens the add-on purchase screen for the given user when the feature is enabled. */
    public static void startMatchMePurchase(Context context, String encryptedUserId) {
        // MatchMePurchaseActivity.start casts the context to BaseActivity, so callers must pass
        // one whenever this flag is on.
        if(FeatureFlags.isMatchMeEnabled()) {
            MatchMePurchaseActivity.start(context, encryptedUserId);
        }
    }

    /**
     * Each handler runs on a bus background thread, which keeps the ApiRequests network calls off
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ReceiptRequestEvent event) {
        ApiRequests.postReceipt(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SubscriptionStatusRequestEvent event) {
        ApiRequests.getSubscriptionStatus (event);
    }

    /**
     * Both a user response and a successful login refresh the reply-for-free status, so the stored
     * flag follows the signed-in account.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UserResponseEvent event) {
        ApiRequests.getReplyForFree(new GetReplyForFreeRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LoginResponseEvent event) {
        if(event.isLoggedIn()) {
            ApiRequests.getReplyForFree(new GetReplyForFreeRequestEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(GetReplyForFreeRequestEvent event) {
        ApiRequests.getReplyForFree(event);
    }

    /**
     * Stores the server status on success and false on failure; if anything throws, the trace is
     * printed and the previously stored value stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(GetReplyForFreeResponseEvent event) {
        try {
            if(event.isSuccessful()) {
                Boolean rffstatus = event.getStatus();
                // Set the status to the local prefs.
                LocalPreferences localPreferences = LocalPreferences.getInstance(context);
                localPreferences.putBoolean("RFF_STATUS", rffstatus);
            } else {
                LocalPreferences localPreferences = LocalPreferences.getInstance(context);
                localPreferences.putBoolean("RFF_STATUS", false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SubscriptionDiscountRequestEvent event) {
        ApiRequests.getSubscriptionDiscount(event);
    }

}
