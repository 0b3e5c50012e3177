package com.zentafen.matchlocal.utils;

import android.content.Context;

import com.zentafen.matchlocal.util.AppPreferences;

/**
 * Flags kept in the app's general preferences file (shared with
 * {@link com.zentafen.matchlocal.util.AppPreferences}, where e.g. the safety dialog records
 * that it was shown).
 */
public class PreferenceStore {
    private static PreferenceStore instance;

    private final AppPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = AppPreferences.getInstance(context);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
