/*
 * A read-only summary of one member in a list, filled by Gson from the annotated keys. Every
 * getter returns its field unchanged.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A short member summary (more-like-this list).
 */
public class MatchSummary {

    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("age")
    private int age;
    @SerializedName("location")
    private String location;
    /**
     * Status is an int code passed through exactly as the server sent it.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("photoUrl")
    private String photoUrl;
    /**
     * Age, status and the online flag default to 0 or false when absent. Location and the
     * last-active date stay as the server's strings.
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

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public int getStatus() {
        return status;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
