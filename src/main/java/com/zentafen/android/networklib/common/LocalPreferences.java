package com.zentafen.android.networklib.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the network library (install referrer ids, RFF status, timestamps…),
 * kept in its own SharedPreferences file so a sign-out can wipe it with {@link #clear()}.
 */
public final class LocalPreferences {

    private static final String PREFS_NAME = "networklib_local_prefs";
    private static volatile LocalPreferences instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private LocalPreferences(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LocalPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalPreferences.class) {
                if (instance == null) {
                    instance = new LocalPreferences(context);
                }
            }
        }
        return instance;
    }

    /** The store once any caller has opened it, else null (for code that has no Context). */
    static LocalPreferences peek() {
        return instance;
    }

    Context getContext() {
        return appContext;
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /** Removes every stored value. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
