/*
 * Read-only Gson model: four fields filled from JSON and read through getters, with lastActiveDate
 * kept as the raw string the server sends.
 */
package com.zentafen.android.networklib.model.member;

import com.google.gson.annotations.SerializedName;

/**
 * A member profile summary.
 */
public class MemberProfile {

    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    /**
     * Primitive, so an absent isOnline reads false.
     */
    @SerializedName("isOnline")
    private boolean isOnline;
    @SerializedName("lastActiveDate")
    private String lastActiveDate;

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
