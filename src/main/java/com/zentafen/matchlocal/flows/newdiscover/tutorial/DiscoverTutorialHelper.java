package com.zentafen.matchlocal.flows.newdiscover.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-time hints of the search feed: the settings sheet opens by itself the first time the feed
 * is shown.
 */
public final class DiscoverTutorialHelper {
    private static final String PREFS_NAME = "discover_tutorial_prefs";
    private static final String KEY_SEARCH_SETTINGS_SHOWN = "search_settings_shown";

    private DiscoverTutorialHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowSearchSettings(Context context) {
        return !prefs(context).getBoolean(KEY_SEARCH_SETTINGS_SHOWN, false);
    }

    public static void markSearchSettingsShown(Context context) {
        prefs(context).edit().putBoolean(KEY_SEARCH_SETTINGS_SHOWN, true).apply();
    }
}
