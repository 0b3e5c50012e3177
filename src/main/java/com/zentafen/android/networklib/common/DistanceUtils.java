package com.zentafen.android.networklib.common;

/**
 * Search distances: the API takes whole miles.
 */
public final class DistanceUtils {

    private static final double KM_PER_MILE = 1.609344;

    private DistanceUtils() {
    }

    /**
     * The distance in miles. A unit naming kilometres ("km", "kilometers", "1" for the metric
     * unit) is converted and rounded; any other unit is taken as miles already.
     */
    public static int getDistance(int distance, String unit) {
        if (isKilometers(unit)) {
            return (int) Math.round(distance / KM_PER_MILE);
        }
        return distance;
    }

    private static boolean isKilometers(String unit) {
        if (unit == null) {
            return false;
        }
        String value = unit.trim().toLowerCase();
        return value.equals("1") || value.startsWith("km") || value.startsWith("kilomet");
    }
}
