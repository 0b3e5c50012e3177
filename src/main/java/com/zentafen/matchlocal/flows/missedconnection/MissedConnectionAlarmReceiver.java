/*
 * Handles each missed-connection alarm: if the A/B flag is off it cancels the alarms and stops,
 * and otherwise it registers itself on the EventBus and asks for missed connections. The response
 * handler compares the result count with the count stored on the previous run and posts a local
 * notification plus a tracking event only when the count has changed. The two steps share the
 * context and notificationManager fields set in onReceive, so the handler relies on onReceive
 * having run first.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zentafen.android.networklib.model.AppEventExtras;
import com.zentafen.android.networklib.model.MissedConnectionData;
import com.zentafen.android.networklib.model.response.ResultWrapper;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedConnectionAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = MissedConnectionAlarmReceiver.class.getSimpleName();

    /**
     * These fields are set in onReceive and read by showMissedConnectionNotification; they stay
     * null when the flag is off.
     */
    private NotificationManagerCompat notificationManager;
    private Context context;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isEnabled = FeatureFlags.isAbTestChanceEnabled();
        Logger.d(TAG, "onReceive AbTestProvider.isAbTestChanceEnabled(): " + isEnabled);
        if (!isEnabled) {
            // Turning the flag off therefore stops both daily alarms, not just this delivery.
            MissedConnectionAlarmScheduler.cancelAlarms(context);
            return;
        }

        this.context = context;
        notificationManager = NotificationManagerCompat.from(this.context);

        // Registering before posting makes sure the handler is subscribed by the time any response
        // is posted.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MissedConnectionRequestEvent(0, 5));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MissedConnectionResponseEvent event) {
        if (event.isSuccess()) {
            ResultWrapper resultWrapper = (ResultWrapper) event.getResponse();
            MissedConnectionData missedConnectionData = resultWrapper.getData();

            if (!missedConnectionData.getResults().isEmpty()) {
                int size = missedConnectionData.getResults().size();
                Logger.d(TAG, "MissedConnection size, size =" + size);

                // Example: a stored count of 3 and 5 results now gives a notification and stores
                // 5, while a later run with 5 results shows nothing; an empty result list skips
                // this block and keeps the stored count.
                if(size != AppPreferences.getMissedConnectionResults()){
                    showMissedConnectionNotification();
                    AppPreferences.setMissedConnectionResults(size);
                }
            }

            EventBus.getDefault().unregister(this);
        }
    }

    private void showMissedConnectionNotification() {

        // Using a fixed id together with the TAG means each new notification replaces the previous
        // one instead of stacking.
        int notificationId = 122323;
        String uniqueId = UUID.randomUUID().toString();

        Intent notifyIntent = new Intent(context, LandingActivity.class);
        notifyIntent.putExtra("com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver", 110);
        notifyIntent.putExtra("uniqueId", uniqueId);
        notifyIntent.putExtra("Missed Connection", true);
        // FLAG_UPDATE_CURRENT with the same request code reuses the pending intent and replaces
        // its extras, so a tap delivers the newest uniqueId.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String notificationMessage = context.getString(R.string.missed_connection_notification_message);
        notificationBuilder = new NotificationCompat.Builder(context, "match_channel_missed_connections")
                .setContentText(notificationMessage)
                .setContentTitle(context.getString(R.string.notification_missed_connection_title))
                .setContentIntent(pendingIntent)
                .setGroup("com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver")
                .setGroupSummary(true)
                .setColor(context.getResources().getColor(R.color.style_guide_blue))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_match_notifications);
        notificationManager.notify(TAG, notificationId, notificationBuilder.build());

        // The tracking event carries the same uniqueId that was placed in the tap intent's extras.
        ApplicationEventTrackingRequestEvent event = new ApplicationEventTrackingRequestEvent("_LocalNotification_Displayed");
        AppEventExtras appEventExtras = new AppEventExtras();
        appEventExtras.setUniqueId(uniqueId);
        appEventExtras.setNotificationType("Local_Notification_Missed_Connection");
        event.setExtras(appEventExtras);
        EventBus.getDefault().post(event);
    }
}
