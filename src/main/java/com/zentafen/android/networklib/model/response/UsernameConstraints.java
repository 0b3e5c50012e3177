package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Server rules for a user/first name: a pattern (and its regex form) and length bounds.
 */
public class UsernameConstraints extends BaseResponse {

    @SerializedName("pattern")
    private String pattern;
    @SerializedName("regex")
    private String regex;
    @SerializedName("minLength")
    private int minLength;
    @SerializedName("maxLength")
    private int maxLength;

    public String getPattern() {
        return pattern;
    }

    public String getRegex() {
        return regex;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
