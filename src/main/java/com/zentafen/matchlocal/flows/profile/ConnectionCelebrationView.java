package com.zentafen.matchlocal.flows.profile;

/**
 * Log tag shared by the profile's connection (match, like, message) status views.
 */
public final class ConnectionCelebrationView {
    private static final String TAG = "ConnectionCelebrationView";

    private ConnectionCelebrationView() {
    }

    public static String tag() {
        return TAG;
    }
}
