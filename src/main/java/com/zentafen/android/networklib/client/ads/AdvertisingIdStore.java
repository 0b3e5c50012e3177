package com.zentafen.android.networklib.client.ads;

import android.content.Context;

import com.zentafen.android.networklib.common.LocalPreferences;

/**
 * Keeps the device's advertising id once the app has read it from Play services.
 */
public final class AdvertisingIdStore {

    static final String KEY_ADVERTISING_ID = "advertising_id";

    private AdvertisingIdStore() {
    }

    public static void setAdvertisingId(Context context, String advertisingId) {
        LocalPreferences.getInstance(context).putString(KEY_ADVERTISING_ID, advertisingId);
    }

    /** The stored advertising id, or null before one was stored. */
    public static String getAdvertisingId(Context context) {
        return LocalPreferences.getInstance(context).getString(KEY_ADVERTISING_ID, null);
    }
}
