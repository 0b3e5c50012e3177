package com.zentafen.android.networklib.common;

import com.zentafen.android.networklib.NetworkConfig;
import com.zentafen.android.networklib.client.ApiClient;

import java.util.Locale;

/**
 * Marketing ids and request context for tracking calls. The tracking and banner ids are the ones
 * stored in {@link LocalPreferences} (install referrer, push/deep-link extras); the locale is the
 * one the app last reported through {@link #setLocale(Locale)}.
 */
public final class TrackingIdProvider {

    private static final TrackingIdProvider INSTANCE = new TrackingIdProvider();
    private static volatile Locale locale;

    private TrackingIdProvider() {
    }

    public static TrackingIdProvider getInstance() {
        return INSTANCE;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    /** The locale set by the app, else the device default. */
    public Locale getLocale() {
        Locale current = locale;
        return current != null ? current : Locale.getDefault();
    }

    /** Stored "tracking_id", or null while nothing has been stored (or the store is not open yet). */
    public String getTrackingId() {
        return readId("tracking_id");
    }

    /** Stored "banner_id", or null while nothing has been stored. */
    public String getBannerId() {
        return readId("banner_id");
    }

    public String getBaseUrl() {
        return NetworkConfig.getBaseUrl();
    }

    /** The token requests are currently signed with ("" before the API client exists). */
    public String getApiToken() {
        ApiClient client = ApiClient.getInstance();
        return client != null ? client.getEffectiveToken() : "";
    }

    private static String readId(String key) {
        LocalPreferences prefs = LocalPreferences.peek();
        return prefs != null ? prefs.getString(key, null) : null;
    }
}
