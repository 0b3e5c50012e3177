package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * Holds the smart filter setting as last saved to the server (under SETTING_KEY): whether likes
 * from members outside the user's preferences are left out of Likes You. Stored in its own
 * preferences file; sign-out resets it.
 */
public final class SmartFilterManager {

    private static final String PREFS = "smart_filter";
    private static final String KEY_ENABLED = "enabled";
    /** The member setting the server keeps the filter under (SettingsApi). */
    public static final String SETTING_KEY = "smart-filter";
    private static SmartFilterManager instance;

    private final SharedPreferences prefs;

    private SmartFilterManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SmartFilterManager getInstance() {
        if (instance == null) {
            instance = new SmartFilterManager(MatchApplication.getInstance());
        }
        return instance;
    }

    /** Off (every like listed) until the user turns it on. */
    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Back to the default, for the next member who signs in. */
    public void reset() {
        prefs.edit().clear().apply();
    }
}
