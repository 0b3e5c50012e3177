/*
 * Realm-cached search result for one member, filled from JSON by Gson and read through getters.
 * Only canSendUserLike has a setter, so it is the one field the app changes after loading.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A search result member (cached in Realm).
 */
public class SearchProfile extends RealmObject {

    /**
     * As the Realm primary key, this means at most one stored profile per userId; a plain insert
     * of an id already stored fails, so re-saving a result needs Realm's update-style copy.
     */
    @PrimaryKey
    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("age")
    private int age;
    @SerializedName("location")
    private String location;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;
    @SerializedName("canSendUserLike")
    private boolean canSendUserLike;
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

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public boolean isCanSendUserLike() {
        return canSendUserLike;
    }

    /**
     * On a managed Realm object this setter needs an open write transaction.
     */
    public void setCanSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }
}
