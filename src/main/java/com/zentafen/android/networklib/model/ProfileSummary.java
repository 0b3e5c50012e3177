/*
 * Read-only Gson model of a profile summary: with no setters, its values come only from
 * deserialization, and missing keys leave null strings, zero age or false.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A short profile summary.
 */
public class ProfileSummary {

    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("age")
    private int age;
    @SerializedName("location")
    private String location;
    @SerializedName("isOnline")
    private boolean isOnline;
    /**
     * Kept as the raw JSON string; this class does no date parsing or formatting.
     */
    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
