package com.zentafen.matchlocal.pushnotifications.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.eventhandlers.NotificationHandler;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.pushnotifications.NotificationChannelHelper;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * The app's push receiver. Every push the server sends becomes a notification whose tap opens the
 * tabs with the push's fields as extras, where RoutingHelper routes them (a new message: the thread
 * for a subscriber or a Reply-for-Free sender, else the upsell). A push about a new message
 * ("email") also refreshes the inbox at once (EmailPushEvent).
 */
public class MatchFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("notification_type");
        // Pushes for a member who has signed out since are dropped.
        if (TextUtils.isEmpty(type) || CurrentUser.getCurrentUser() == null) {
            return;
        }
        if ("email".equals(type)) {
            EventBus.getDefault().post(new EmailPushEvent());
        }
        showNotification(this, data);
    }

    @Override
    public void onNewToken(String token) {
        AppPreferences.saveGcmToken(token);
        if (!TextUtils.isEmpty(CurrentUser.getAboutMe()) && NotificationHandler.INSTANCE != null) {
            NotificationHandler.INSTANCE.registerGcmToken(token);
        }
    }

    private static void showNotification(Context context, Map<String, String> data) {
        Intent open = new Intent(context, LandingActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> field : data.entrySet()) {
            open.putExtra(field.getKey(), field.getValue());
        }
        // RoutingHelper reads this one as a boolean.
        open.putExtra("isrffsender", Boolean.parseBoolean(data.get("isrffsender")));

        String sender = data.get("encrypted_sender_user_id");
        int id = TextUtils.isEmpty(sender) ? data.get("notification_type").hashCode() : sender.hashCode();
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = data.get("title");
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.new_message_notification_title);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_GENERAL)
                .setSmallIcon(R.drawable.ic_match_notifications)
                .setContentTitle(title)
                .setContentText(data.get("body"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")))
                .setAutoCancel(true)
                .setContentIntent(tap);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify("push", id, builder.build());
        }
    }
}
