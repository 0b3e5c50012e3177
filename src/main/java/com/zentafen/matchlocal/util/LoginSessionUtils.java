package com.zentafen.matchlocal.util;

import android.content.Context;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.events.AbTestRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bookkeeping at the end of a login and at the start of a session: times and a session count
 * are kept in the app preferences, and both steps are recorded as analytics events. Each session
 * fetches the member's A/B tests, which the feature switches read.
 */
public final class LoginSessionUtils {
    private static final String KEY_LAST_LOGIN_AT = "login.last_completed_at";
    private static final String KEY_SESSION_STARTED_AT = "session.started_at";
    private static final String KEY_SESSION_COUNT = "session.count";

    private LoginSessionUtils() {
    }

    public static void handleLoginCompleted() {
        Context context = MatchApplication.getInstance();
        if (context != null) {
            AppPreferences.getInstance(context).putString(KEY_LAST_LOGIN_AT, String.valueOf(System.currentTimeMillis()));
        }
        Analytics.trackEvent("_Login_Completed");
    }

    public static void handleSessionStarted() {
        Context context = MatchApplication.getInstance();
        if (context != null) {
            AppPreferences prefs = AppPreferences.getInstance(context);
            prefs.putString(KEY_SESSION_STARTED_AT, String.valueOf(System.currentTimeMillis()));
            prefs.putInt(KEY_SESSION_COUNT, prefs.getInt(KEY_SESSION_COUNT, 0) + 1);
        }
        Analytics.trackEvent("_Session_Started");
        EventBus.getDefault().post(new AbTestRequestEvent());
    }
}
