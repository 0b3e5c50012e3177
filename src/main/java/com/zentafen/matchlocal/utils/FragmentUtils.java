package com.zentafen.matchlocal.utils;

import android.app.Activity;

/**
 * Helpers for fragments and their host activities.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** Hides the soft keyboard shown for the activity, if any. */
    public static void hideKeyboard(Activity activity) {
        com.zentafen.matchlocal.util.FragmentUtils.hideKeyboard(activity);
    }
}
