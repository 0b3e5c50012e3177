package com.zentafen.matchlocal.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers for fragments and their host activities.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Same as {@link #hideKeyboard(Activity)}. */
    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }
}
