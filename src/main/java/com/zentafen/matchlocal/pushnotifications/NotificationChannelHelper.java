package com.zentafen.matchlocal.pushnotifications;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zentafen.swipe.R;

/**
 * The app's notification channels (Android 8.0+): one for pushes from the server (messages,
 * likes, views) and one for the local missed-connection reminders. Creating an existing channel
 * again only updates its name.
 */
public final class NotificationChannelHelper {

    public static final String CHANNEL_GENERAL = "match_channel_general";
    public static final String CHANNEL_MISSED_CONNECTIONS = "match_channel_missed_connections";

    private NotificationChannelHelper() {
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannels(Context context, NotificationManager notificationManager) {
        if (notificationManager == null) {
            return;
        }
        NotificationChannel general = new NotificationChannel(CHANNEL_GENERAL,
                context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel missedConnections = new NotificationChannel(CHANNEL_MISSED_CONNECTIONS,
                context.getString(R.string.notification_missed_connection_title), NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(general);
        notificationManager.createNotificationChannel(missedConnections);
    }
}
