package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * One member who saw the user while the Top Spot boost ran.
 */
public class TopSpotImpression extends RealmObject {

    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }
}
