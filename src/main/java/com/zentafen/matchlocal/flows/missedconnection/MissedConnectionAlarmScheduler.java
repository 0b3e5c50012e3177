/*
 * Manages two daily repeating alarms that wake MissedConnectionAlarmReceiver at 08:00 and 20:00,
 * under request codes 1 and 2. cancelAlarms rebuilds pending intents with the same codes and
 * target so that AlarmManager can match and cancel the alarms that were scheduled.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zentafen.matchlocal.cache.FeatureFlags;

import java.util.Calendar;

public class MissedConnectionAlarmScheduler {

    public static void cancelAlarms(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(createAlarmIntent(context, 1));
        am.cancel(createAlarmIntent(context, 2));
    }

    public static void scheduleAlarms(Context context) {
        // schedule alarms to check missed connections
        if (FeatureFlags.isMissedConnectionAlarmEnabled()) {
            scheduleRepeatingAlarm(context, 8, 1);
            scheduleRepeatingAlarm(context, 20, 2);
        }
    }

    private static void scheduleRepeatingAlarm(Context context, int callHourOfDay, int requestCode) {
        PendingIntent alarmIntent = createAlarmIntent(context, requestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        calendar.set(Calendar.HOUR_OF_DAY, callHourOfDay);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Example: at 21:30 both 08:00 and 20:00 lie in the past, so both first triggers move to
        // the next day; at 07:00 both fire later the same day.
        if (now.after(calendar)) {
            // schedule to next day if current time is after set time
            calendar.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP counts in wall-clock time and wakes the device, and the alarm then repeats
        // every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    private static PendingIntent createAlarmIntent(Context context, int requestCode) {
        // Because AlarmManager matches equal pending intents, calling scheduleAlarms again
        // replaces each alarm instead of adding another.
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context,
                MissedConnectionAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
