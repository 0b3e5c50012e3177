package com.zentafen.android.networklib.common;

/**
 * Gender text ("Male"/"Female", any case) to the numeric code the search API takes.
 */
public final class GenderConverter {

    public static final int UNKNOWN = 0;
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    private GenderConverter() {
    }

    /** 1 for male, 2 for female, 0 for anything else (also null). */
    public static int toCode(String gender) {
        if (gender == null) {
            return UNKNOWN;
        }
        String value = gender.trim();
        if ("male".equalsIgnoreCase(value) || "m".equalsIgnoreCase(value) || "1".equals(value)) {
            return MALE;
        }
        if ("female".equalsIgnoreCase(value) || "f".equalsIgnoreCase(value) || "2".equals(value)) {
            return FEMALE;
        }
        return UNKNOWN;
    }
}
