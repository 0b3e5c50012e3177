package com.zentafen.matchlocal.util;

import android.util.Pair;

/**
 * Height conversions between centimetres, total inches, and feet plus inches. Results are
 * rounded to the nearest whole unit.
 */
public final class HeightUtils {
    private static final double CM_PER_INCH = 2.54;
    private static final int INCHES_PER_FOOT = 12;

    private HeightUtils() {
    }

    public static int centimetersToInches(int centimeters) {
        return (int) Math.round(centimeters / CM_PER_INCH);
    }

    public static int inchesToCentimeters(int inches) {
        return (int) Math.round(inches * CM_PER_INCH);
    }

    public static int cmsToInches(int cms) {
        return centimetersToInches(cms);
    }

    public static int inchesToCms(int inches) {
        return inchesToCentimeters(inches);
    }

    public static int toTotalInches(int feet, int inches) {
        return feet * INCHES_PER_FOOT + inches;
    }

    /** Total inches split into (feet, inches), e.g. 70 gives (5, 10). */
    public static Pair<Integer, Integer> toFeetAndInches(int totalInches) {
        return new Pair<>(totalInches / INCHES_PER_FOOT, totalInches % INCHES_PER_FOOT);
    }
}
