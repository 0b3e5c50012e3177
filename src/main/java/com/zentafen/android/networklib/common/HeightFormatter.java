package com.zentafen.android.networklib.common;

import com.zentafen.android.networklib.model.UserProfile;

/**
 * Java entry to the height formatting of ProfileUtils.kt.
 */
public final class HeightFormatter {

    private HeightFormatter() {
    }

    /** Unit 0 is inches; anything else centimetres. */
    public static boolean isImperialUnit(UserProfile.Height height) {
        return height != null && ProfileUtilsKt.isImperialUnit(height);
    }

    /** Feet and inches, e.g. 5'10"; "" without a height. */
    public static String formatHeight(UserProfile.Height height) {
        return height != null ? ProfileUtilsKt.formatHeight(height) : "";
    }

    /** Feet and inches plus centimetres, e.g. 5'10" (178cm); "" without a height. */
    public static String formatHeightWithCentimeters(UserProfile.Height height) {
        return height != null ? ProfileUtilsKt.formatHeightWithCentimeters(height) : "";
    }
}
