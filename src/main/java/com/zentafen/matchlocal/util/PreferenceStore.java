package com.zentafen.matchlocal.util;

import android.content.Context;

/**
 * String values (such as promo codes) kept in the app's general preferences file, the same file
 * {@link AppPreferences} reads and writes.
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

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }
}
