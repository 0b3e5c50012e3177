package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server rules for names: the registration name's pattern, the first name's regex (the
 * first-name tutorial's), and the length bounds of both.
 */
public class UsernameConstraints extends BaseResponse implements Serializable {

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
