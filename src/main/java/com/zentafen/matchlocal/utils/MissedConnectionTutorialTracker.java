package com.zentafen.matchlocal.utils;

import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * Remembers whether the missed-connection tutorial was shown. Once it has been shown, the member
 * is eligible for missed connection itself and the tutorial is not offered again.
 */
public final class MissedConnectionTutorialTracker {
    private static final String KEY_SHOWN = "com.zentafen.app.missed.connection.tutorial.shown";

    private MissedConnectionTutorialTracker() {
    }

    /** True once the tutorial has been shown. */
    public static boolean isEligible() {
        return AppPreferences.getBoolean(KEY_SHOWN, false);
    }

    public static void markShown() {
        AppPreferences.putBoolean(KEY_SHOWN, true);
    }
}
