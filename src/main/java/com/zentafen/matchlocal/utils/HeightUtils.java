package com.zentafen.matchlocal.utils;

import android.util.Pair;

/**
 * Height conversions for the metric and imperial height pickers of the search filter.
 */
public final class HeightUtils {
    private HeightUtils() {
    }

    /**
     * The value of a metric height picker in centimetres. The pickers count in centimetres, so
     * a value of 100 or more is already centimetres; smaller values are read as whole metres.
     */
    public static int toCentimeters(int pickerValue) {
        return pickerValue < 100 ? pickerValue * 100 : pickerValue;
    }

    /** Centimetres as (feet, inches), rounded to the nearest inch; e.g. 178 gives (5, 10). */
    public static Pair<Integer, Integer> toFeetAndInches(int centimeters) {
        int inches = com.zentafen.matchlocal.util.HeightUtils.centimetersToInches(centimeters);
        return com.zentafen.matchlocal.util.HeightUtils.toFeetAndInches(inches);
    }
}
