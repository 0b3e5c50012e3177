/*
 * Detects when the app as a whole moves to the foreground or background by counting activity
 * starts and stops. The first start after being in the background stamps start_time, marks the app
 * as foregrounded, logs an analytics event and posts an app_open device tracking request. The stop
 * that leaves no started activity stamps end_time, posts a visit tracking request, marks the app
 * as backgrounded, logs and flushes analytics and sets post_first_launch.
 */
package com.zentafen.matchlocal.appbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.matchlocal.events.ApplicationVisitTrackingRequestEvent;
import com.zentafen.matchlocal.events.DeviceTrackingRequestEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

  private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  private Context appContext;
  /**
   * Starts at -1, meaning no started activity, so it always equals the number of started
   * activities minus one. Example: starting A then B takes it to 0 then 1, and only the first
   * start does the foreground work. Stopping them takes it to 0 then -1, and only the second stop,
   * reaching -1, does the background work.
   */
  private int startedActivityCount = -1;

  ForegroundTracker(Context appContext) {
    this.appContext = appContext;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Not handling this call
  }

  @Override
  public void onActivityStarted(Activity activity) {
    onAppForegrounded();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Not handling this call
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Not handling this call
  }

  @Override
  public void onActivityStopped(Activity activity) {
    onAppBackgrounded();
  }

  private void recordTimestamp(final String key) {
    // The time zone is set before every format, and the stored value is the formatted time with Z
    // appended.
    timestampFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
    try {
      LocalPreferences.getInstance(appContext).putString(key,
          timestampFormat.format(new Date(System.currentTimeMillis())) + "Z");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void onAppForegrounded() {
    startedActivityCount++;
    if (startedActivityCount == 0) {
      Logger.info("Tracking", "Foregrounding the app now!!! ");
      recordTimestamp("start_time");
      AppPreferences.setAppInForeground(true);
      Analytics.logEvent("_MatchAppForeground");
      org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceTrackingRequestEvent("app_open"));
    }
  }

  private void onAppBackgrounded() {
    startedActivityCount--;
    if (startedActivityCount < 0) {
      Logger.info("Tracking", "Backgrounding the app now!!! ");
      recordTimestamp("end_time");
      org.greenrobot.eventbus.EventBus.getDefault().post(new ApplicationVisitTrackingRequestEvent("normal"));
      AppPreferences.setAppInForeground(false);
      Analytics.logEvent("_MatchAppBackground");
      Analytics.flush();
      try {
        LocalPreferences.getInstance(appContext).putBoolean("post_first_launch", true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // Not handling this call
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Not handling this call
  }

}
