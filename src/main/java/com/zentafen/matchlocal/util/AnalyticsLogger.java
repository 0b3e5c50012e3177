package com.zentafen.matchlocal.util;

/**
 * Logs one-off display events into the app's {@link Analytics} queue.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logEvent(String event) {
        Analytics.record("event", event, null);
    }
}
