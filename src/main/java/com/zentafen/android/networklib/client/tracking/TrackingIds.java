package com.zentafen.android.networklib.client.tracking;

import android.content.Context;

import com.zentafen.android.networklib.common.LocalPreferences;

/**
 * The marketing ids stored for this install (install referrer, deep links): "tracking_id" and
 * "banner_id"; null when none was stored.
 */
public final class TrackingIds {

    private TrackingIds() {
    }

    public static String getTrackingId(Context context) {
        return LocalPreferences.getInstance(context).getString("tracking_id", null);
    }

    public static String getBannerId(Context context) {
        return LocalPreferences.getInstance(context).getString("banner_id", null);
    }
}
