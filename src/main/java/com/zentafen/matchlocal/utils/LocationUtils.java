package com.zentafen.matchlocal.utils;

import com.zentafen.android.networklib.model.LocationItem;

import java.util.List;
import java.util.Locale;

/**
 * Ordering of country lists for location pickers.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    /**
     * Moves the country matching countryCode (an ISO code such as "US", compared with the
     * item's id, or the country's display name) to the top of countries. Nothing changes when
     * no item matches.
     */
    public static void moveCountryToTop(String countryCode, List<LocationItem> countries) {
        if (countryCode == null || countryCode.isEmpty() || countries == null) {
            return;
        }
        String displayName = new Locale("", countryCode).getDisplayCountry(Locale.getDefault());
        for (int i = 0; i < countries.size(); i++) {
            LocationItem item = countries.get(i);
            if (item == null) {
                continue;
            }
            if (countryCode.equalsIgnoreCase(String.valueOf(item.getId()))
                    || displayName.equalsIgnoreCase(item.getName())) {
                if (i > 0) {
                    countries.add(0, countries.remove(i));
                }
                return;
            }
        }
    }

    /** Same as {@link #moveCountryToTop}. */
    public static void prioritizeCountry(String countryCode, List<LocationItem> countries) {
        moveCountryToTop(countryCode, countries);
    }
}
