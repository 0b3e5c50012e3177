/*
 * A Realm-stored contact holding an id, handle, phone number and photo URI, all read through
 * getters only.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Match Phone contact (cached in Realm).
 */
public class MatchTalkConnection extends RealmObject {

    /**
     * The user id is the Realm primary key, so each stored row has a distinct id. Realm's
     * insert-or-update calls replace the existing row with that id instead of adding a second one.
     */
    @PrimaryKey
    @SerializedName("userId")
    private String userId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }
}
