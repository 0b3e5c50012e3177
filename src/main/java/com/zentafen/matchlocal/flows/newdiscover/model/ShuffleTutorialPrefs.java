package com.zentafen.matchlocal.flows.newdiscover.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which discover tutorials (the what-if shuffle tutorial and the discover tab tutorial)
 * were already shown.
 */
public final class ShuffleTutorialPrefs {
    private static final String PREFS_NAME = "discover_tutorial_prefs";
    private static final String KEY_SHUFFLE_TUTORIAL_SHOWN = "shuffle_tutorial_shown";

    private ShuffleTutorialPrefs() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isTutorialShown(Context context) {
        return prefs(context).getBoolean(KEY_SHUFFLE_TUTORIAL_SHOWN, false);
    }

    public static void markTutorialShown(Context context) {
        prefs(context).edit().putBoolean(KEY_SHUFFLE_TUTORIAL_SHOWN, true).apply();
    }

    /**
     * The one-time discover tab tutorial dialog.
     */
    public static final class DiscoverTutorialHelper {
        private static final String KEY_DISCOVER_TUTORIAL_SHOWN = "discover_tutorial_shown";

        private DiscoverTutorialHelper() {
        }

        public static boolean isShown(Context context) {
            return prefs(context).getBoolean(KEY_DISCOVER_TUTORIAL_SHOWN, false);
        }

        public static void markShown(Context context) {
            prefs(context).edit().putBoolean(KEY_DISCOVER_TUTORIAL_SHOWN, true).apply();
        }
    }
}
