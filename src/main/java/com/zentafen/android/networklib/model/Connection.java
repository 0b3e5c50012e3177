/*
 * A read-only view of one connection as the server sends it. Gson fills the fields and the getters
 * return them unchanged.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A connection (like, message...) with another member.
 */
public class Connection {

    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    /**
     * The online flag defaults to false when missing. The last-active date stays the server's raw
     * string and is not parsed here.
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
