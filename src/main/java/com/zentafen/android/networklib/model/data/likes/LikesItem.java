/*
 * Read-only Gson model: sixteen fields are filled from JSON by reflection and read back through
 * matching getters, and there are no setters.
 */
package com.zentafen.android.networklib.model.data.likes;

import com.google.gson.annotations.SerializedName;

/**
 * One member who liked the user.
 */
public class LikesItem {

    @SerializedName("userId")
    private String userId;
    /**
     * age and gender are primitives, so an absent or null key leaves 0; gender stays a raw int
     * with no mapping in this class.
     */
    @SerializedName("age")
    private int age;
    @SerializedName("gender")
    private int gender;
    @SerializedName("handle")
    private String handle;
    /**
     * The boolean fields keep their is-prefixed names, so their getters read isMutual() and so on,
     * while messageReceived, messageSent and userLikeSent use get-prefixed getters; absent keys
     * all read as false.
     */
    @SerializedName("isMutual")
    private boolean isMutual;
    @SerializedName("isNewConnection")
    private boolean isNewConnection;
    @SerializedName("isOnline")
    private boolean isOnline;
    @SerializedName("isPreferred")
    private boolean isPreferred;
    @SerializedName("isUserProfileVisible")
    private boolean isUserProfileVisible;
    @SerializedName("lastActiveDate")
    private String lastActiveDate;
    @SerializedName("location")
    private String location;
    @SerializedName("messageReceived")
    private boolean messageReceived;
    @SerializedName("messageSent")
    private boolean messageSent;
    /**
     * onlineStatus is a separate raw int beside the boolean isOnline; this class does not relate
     * the two.
     */
    @SerializedName("onlineStatus")
    private int onlineStatus;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;
    @SerializedName("userLikeSent")
    private boolean userLikeSent;

    public String getUserId() {
        return userId;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getHandle() {
        return handle;
    }

    public boolean isMutual() {
        return isMutual;
    }

    public boolean isNewConnection() {
        return isNewConnection;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPreferred() {
        return isPreferred;
    }

    public boolean isUserProfileVisible() {
        return isUserProfileVisible;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public String getLocation() {
        return location;
    }

    public boolean getMessageReceived() {
        return messageReceived;
    }

    public boolean getMessageSent() {
        return messageSent;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public boolean getUserLikeSent() {
        return userLikeSent;
    }
}
