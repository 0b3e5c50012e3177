package com.zentafen.android.networklib.common;

/**
 * Gender text of a profile to the code the search settings store (1 male, 2 female, 0 unknown).
 */
public final class GenderMapper {

    private GenderMapper() {
    }

    public static int toGenderCode(String gender) {
        return GenderConverter.toCode(gender);
    }
}
