package com.zentafen.matchlocal.util;

import android.content.res.Resources;

/**
 * Conversions between dp and pixels with the device's display density.
 */
public final class Dimens {
    private Dimens() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * density());
    }

    /** dp to pixels, unrounded. */
    public static float dpToPx(float dp) {
        return dp * density();
    }

    /** Pixels to whole dp, rounded. */
    public static int pxToDp(int px) {
        return Math.round(px / density());
    }

    /** dp to whole pixels, rounded (same as {@link #dpToPx(int)}). */
    public static int dp(int dp) {
        return dpToPx(dp);
    }
}
