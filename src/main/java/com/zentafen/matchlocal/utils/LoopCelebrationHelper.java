package com.zentafen.matchlocal.utils;

import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * The "close the loop" celebration shown for profiles the member liked. Each like adds an item;
 * subscribing ends it and the count of pending celebration items goes back to zero.
 */
public final class LoopCelebrationHelper {
    /** The preference key prefs.AppPreferences reads for the number of celebration items. */
    private static final String KEY_ITEMS = "com.zentafen.app.number.of.close.the.loop.celebration.items";
    private static final String KEY_DISPLAYED_DAY = "com.zentafen.app.close.the.loop.celebration.displayed.day";

    private LoopCelebrationHelper() {
    }

    /** A like adds one item to celebrate once the loop is closed. */
    public static void onLike() {
        AppPreferences.putInt(KEY_ITEMS, AppPreferences.getInt(KEY_ITEMS) + 1);
    }

    /** Sets the number of pending celebration items back to zero. */
    public static void resetCelebration() {
        AppPreferences.putInt(KEY_ITEMS, 0);
    }

    /** Forgets the day the celebration was last shown, so it can show again. */
    public static void clearCelebration() {
        AppPreferences.putInt(KEY_DISPLAYED_DAY, 0);
    }
}
