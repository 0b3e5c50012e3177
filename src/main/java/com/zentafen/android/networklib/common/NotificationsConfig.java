package com.zentafen.android.networklib.common;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications at all.
 */
public final class NotificationsConfig {

    private NotificationsConfig() {
    }

    /**
     * True when the user has turned the app's notifications off in the system settings. Before
     * the library's preferences are opened (no Context known yet) notifications count as enabled.
     */
    public static boolean isDisabled() {
        LocalPreferences prefs = LocalPreferences.peek();
        if (prefs == null) {
            return false;
        }
        Context context = prefs.getContext();
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
