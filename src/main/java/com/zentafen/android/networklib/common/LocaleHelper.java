package com.zentafen.android.networklib.common;

import java.util.Locale;

/**
 * Locale text sent with survey requests.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** The app's locale as a language tag, e.g. "en-US". */
    public static String getLocale() {
        Locale locale = TrackingIdProvider.getInstance().getLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return country.isEmpty() ? language : language + "-" + country;
    }
}
