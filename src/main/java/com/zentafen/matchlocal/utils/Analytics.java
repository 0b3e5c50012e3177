package com.zentafen.matchlocal.utils;

/**
 * Analytics entry points used by the registration, landing, discover and purchase screens.
 * Everything is recorded in the one app-wide queue of {@link com.zentafen.matchlocal.util.Analytics}.
 */
public final class Analytics {
    /** Click events for the bottom bar tabs, indexed by tab position. */
    public static final String[] bottomBarEventNames = {
            "_Android_BottomBar_Matches_Tapped",
            "_Android_BottomBar_Discover_Tapped",
            "_Android_BottomBar_Likes_Tapped",
            "_Android_BottomBar_Messages_Tapped",
            "_Android_BottomBar_Me_Tapped"
    };

    private Analytics() {
    }

    public static void trackEvent(String event) {
        com.zentafen.matchlocal.util.Analytics.trackEvent(event);
    }

    public static void trackEvent(String event, String id) {
        com.zentafen.matchlocal.util.Analytics.trackEvent(event, id);
    }

    public static void logEvent(String event) {
        com.zentafen.matchlocal.util.Analytics.trackEvent(event);
    }

    public static void tagEvent(String event) {
        com.zentafen.matchlocal.util.Analytics.trackEvent(event);
    }

    /** An error worth reporting, recorded like any event. */
    public static void logErrorEvent(String event) {
        com.zentafen.matchlocal.util.Analytics.trackEvent(event, "error");
    }

    public static void trackAction(String action) {
        com.zentafen.matchlocal.util.Analytics.trackAction(action);
    }

    public static void trackClick(String click) {
        com.zentafen.matchlocal.util.Analytics.trackClick(click);
    }

    public static void logClick(String click) {
        com.zentafen.matchlocal.util.Analytics.trackClick(click);
    }

    public static void trackView(String view) {
        com.zentafen.matchlocal.util.Analytics.trackView(view);
    }

    public static void logView(String view) {
        com.zentafen.matchlocal.util.Analytics.trackView(view);
    }

    public static void trackPageView(String page) {
        com.zentafen.matchlocal.util.Analytics.trackPageView(page);
    }

    /** Ends the page view started by {@link #trackPageView}. */
    public static void endView() {
        com.zentafen.matchlocal.util.Analytics.endPageView();
    }

    public static void trackScreen(String screen) {
        com.zentafen.matchlocal.util.Analytics.startScreen(screen);
    }

    public static void tagScreen(String screen) {
        com.zentafen.matchlocal.util.Analytics.startScreen(screen);
    }

    public static void endScreen() {
        com.zentafen.matchlocal.util.Analytics.endScreen();
    }

    /** Hands over the queued events now. */
    public static void upload() {
        com.zentafen.matchlocal.util.Analytics.flush();
    }
}
