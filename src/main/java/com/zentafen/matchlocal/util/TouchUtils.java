package com.zentafen.matchlocal.util;

import android.view.MotionEvent;

/**
 * Touch helpers for views that handle raw touch events.
 */
public final class TouchUtils {
    private TouchUtils() {
    }

    /** True for the ACTION_UP that ends a short tap (see {@link MotionEventUtils#isTap}). */
    public static boolean isTap(MotionEvent event) {
        return MotionEventUtils.isTap(event);
    }
}
