/*
 * Wraps one private SharedPreferences file in typed get and put pairs for booleans, ints and
 * strings. Each getter returns the given default when the key is absent, and each setter opens its
 * own editor for a single key.
 */
package com.zentafen.matchlocal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Instance access to the app's general key/value preferences file. One instance is shared per
 * process; writes are applied asynchronously.
 */
public class AppPreferences {
    private static final String FILE_NAME = "com.zentafen.matchlocal.app_preferences";
    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // The application context is kept rather than the caller's, because the instance lives in
        // a static field and would otherwise hold an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances; only the
     * first caller's context is used, and later ones are ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * apply updates the in-memory map at once and writes to disk later, so a getString right after
     * sees the new value.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
