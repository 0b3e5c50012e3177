package com.zentafen.matchlocal.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.util.AppPreferences;

/**
 * State of the "someone liked you" notice: new likes mark it unseen until the likes tab is
 * opened, which also removes any likes notification from the status bar.
 */
public final class LikesNotifications {
    /** Notification id used for likes notifications. */
    public static final int NOTIFICATION_ID = 2002;

    private static final String KEY_UNSEEN = "likes.unseen";
    private static final String KEY_SEEN_AT = "likes.seen_at";

    private LikesNotifications() {
    }

    public static void onNewLikes() {
        Context context = MatchApplication.getInstance();
        if (context != null) {
            AppPreferences.getInstance(context).putBoolean(KEY_UNSEEN, true);
        }
    }

    /** Removes the likes notification from the status bar. */
    public static void clearLikesNotifications() {
        Context context = MatchApplication.getInstance();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /** The member has looked at their likes now. */
    public static void markLikesSeen() {
        Context context = MatchApplication.getInstance();
        if (context != null) {
            AppPreferences prefs = AppPreferences.getInstance(context);
            prefs.putBoolean(KEY_UNSEEN, false);
            prefs.putString(KEY_SEEN_AT, String.valueOf(System.currentTimeMillis()));
        }
    }
}
