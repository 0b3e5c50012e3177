package com.zentafen.matchlocal.pushnotifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.eventhandlers.NotificationHandler;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * Push registration. register keeps the device's Firebase token; enablePush also sends it to the
 * server for the signed-in member (NotificationHandler.registerGcmToken).
 */
public final class PushRegistrar {

    private static final String TAG = PushRegistrar.class.getSimpleName();

    private PushRegistrar() {
    }

    /** Reads the device token and stores it; returns null when Firebase has none (yet). */
    public static String register(Context context) {
        String token = null;
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (RuntimeException e) {
            // Firebase not initialised in this process: no token.
            Logger.w(TAG, "No push token: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(token)) {
            AppPreferences.saveGcmToken(token);
        }
        return token;
    }

    /** Registers the token with the server, for a signed-in member only. */
    public static void enablePush(Context context) {
        String token = register(context);
        if (TextUtils.isEmpty(token)) {
            token = AppPreferences.getGcmToken();
        }
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(CurrentUser.getAboutMe())
                && NotificationHandler.INSTANCE != null) {
            NotificationHandler.INSTANCE.registerGcmToken(token);
        }
    }
}
