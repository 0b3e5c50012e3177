package com.zentafen.matchlocal.logging;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logging front: every method writes to logcat under the given tag at its level. The
 * short (d, e, w) and long (debug, error, warn, warning, ...) names are the same levels.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "MatchLocal";

    private Logger() {
    }

    private static String tagOf(String tag) {
        return tag != null ? tag : DEFAULT_TAG;
    }

    private static String textOf(String message) {
        return message != null ? message : "null";
    }

    public static void verbose(String tag, String message) {
        Log.v(tagOf(tag), textOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tagOf(tag), textOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tagOf(tag), textOf(message));
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    /**
     * Info-level message; with arguments, message is a String.format pattern (Locale.US), without
     * any it is written as given.
     */
    public static void log(String tag, String message, Object... args) {
        String text = message;
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(Locale.US, message, args);
            } catch (RuntimeException badFormat) {
                text = message;
            }
        }
        info(tag, text);
    }

    public static void warn(String tag, String message) {
        Log.w(tagOf(tag), textOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tagOf(tag), textOf(message), throwable);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        warn(tag, message, throwable);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tagOf(tag), textOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tagOf(tag), textOf(message), throwable);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    /** Writes the exception and its stack trace at error level. */
    public static void logException(Throwable throwable) {
        Log.e(DEFAULT_TAG, throwable != null ? throwable.toString() : "null", throwable);
    }
}
