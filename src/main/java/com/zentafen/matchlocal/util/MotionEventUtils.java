package com.zentafen.matchlocal.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Classifies touch events.
 */
public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    /**
     * True for the ACTION_UP that ends a tap: the finger was down for less than the system tap
     * timeout.
     */
    public static boolean isTap(MotionEvent event) {
        return event != null
                && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getTapTimeout() * 2L;
    }
}
