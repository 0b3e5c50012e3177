package com.zentafen.matchlocal.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide analytics recorder. Every call is written to the log and queued; {@link #flush()}
 * hands the queue over (logs and clears it) and {@link #reportDiscard()} drops it. The current
 * screen and page are timed from start to end. No outside service is called.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    /** The queue keeps at most this many events; the oldest are dropped first. */
    private static final int MAX_QUEUED = 500;

    private static final List<String> queue = new ArrayList<>();
    private static String currentScreen;
    private static long screenStartedAt;
    private static String currentPage;
    private static long pageStartedAt;

    private Analytics() {
    }

    /** Records one event of the given kind, e.g. "event" or "view". */
    static synchronized void record(String kind, String name, String detail) {
        if (name == null) {
            return;
        }
        String entry = detail == null ? kind + ":" + name : kind + ":" + name + " [" + detail + "]";
        if (queue.size() >= MAX_QUEUED) {
            queue.remove(0);
        }
        queue.add(entry);
        Log.d(TAG, entry);
    }

    public static void trackEvent(String event) {
        record("event", event, null);
    }

    /** An event about another user or item; the id is kept as detail. */
    public static void trackEvent(String event, String id) {
        record("event", event, id);
    }

    public static void track(String event) {
        record("event", event, null);
    }

    public static void logEvent(String event) {
        record("event", event, null);
    }

    public static void trackAction(String action) {
        record("action", action, null);
    }

    public static void trackClick(String click) {
        record("click", click, null);
    }

    public static void trackTap(String tap) {
        record("click", tap, null);
    }

    public static void trackView(String view) {
        record("view", view, null);
    }

    /** A tap on a message's send button, for the member the message goes to. */
    public static void trackSendMessageTap(String targetUserId) {
        record("click", "_Message_Send_Tapped", targetUserId);
    }

    public static void trackClickEvent(String click) {
        record("click", click, null);
    }

    public static void logView(String view) {
        record("view", view, null);
    }

    /** Something was shown on screen, e.g. a zero state or an animation. */
    public static void trackImpression(String impression) {
        record("impression", impression, null);
    }

    public static void trackDialogDisplayed(String dialog) {
        record("dialog", dialog, null);
    }

    public static void trackDialogAction(String action) {
        record("dialog_action", action, null);
    }

    /** A setting was switched by the member. */
    public static void trackSettingChange(String setting) {
        record("setting", setting, null);
    }

    /** A completed purchase. */
    public static void logPurchaseEvent(String purchase) {
        record("purchase", purchase, null);
    }

    /** The member left the current screen. */
    public static void trackScreenExit() {
        endScreen();
    }

    /** Ends the timing of the current screen and page, e.g. when the screen is destroyed. */
    public static void stopTracking() {
        endPageView();
        endScreen();
    }

    /** Same as {@link #stopTracking()}. */
    public static void endSession() {
        stopTracking();
    }

    /** Records the screen view and starts timing it until {@link #endScreen()}. */
    public static synchronized void startScreen(String screen) {
        currentScreen = screen;
        screenStartedAt = SystemClock.elapsedRealtime();
        record("screen", screen, null);
    }

    public static void trackScreen(String screen) {
        startScreen(screen);
    }

    public static synchronized void endScreen() {
        if (currentScreen != null) {
            record("screen_end", currentScreen, (SystemClock.elapsedRealtime() - screenStartedAt) + "ms");
            currentScreen = null;
        }
    }

    /** Records the page view and starts timing it until {@link #endPageView()}. */
    public static synchronized void trackPageView(String page) {
        currentPage = page;
        pageStartedAt = SystemClock.elapsedRealtime();
        record("page", page, null);
    }

    public static synchronized void endPageView() {
        if (currentPage != null) {
            record("page_end", currentPage, (SystemClock.elapsedRealtime() - pageStartedAt) + "ms");
            currentPage = null;
        }
    }

    /** The current page or screen was dismissed by the user. */
    public static synchronized void trackDismissed() {
        String on = currentPage != null ? currentPage : currentScreen;
        record("dismissed", on != null ? on : "", null);
    }

    /** Hands over the queued events: they are logged together and the queue is emptied. */
    public static synchronized void flush() {
        if (!queue.isEmpty()) {
            Log.i(TAG, "flush " + queue.size() + " events");
            queue.clear();
        }
    }

    /** Drops every queued event without sending it. */
    public static synchronized void reportDiscard() {
        queue.clear();
    }
}
