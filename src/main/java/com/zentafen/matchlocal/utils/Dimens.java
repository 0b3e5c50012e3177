package com.zentafen.matchlocal.utils;

/**
 * dp to pixel conversion with the device density.
 */
public final class Dimens {
    private Dimens() {
    }

    public static int dpToPx(int dp) {
        return com.zentafen.matchlocal.util.Dimens.dpToPx(dp);
    }
}
