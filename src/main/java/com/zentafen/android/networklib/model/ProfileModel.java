/*
 * Gson model for one suggested profile: server keys map onto private fields and are read back
 * through getters. Only the selection flag can change after parsing, through setSelected.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A suggested profile (Wow / resubscribe lists). selected is local UI state.
 */
public class ProfileModel implements Serializable {

    @SerializedName("userId")
    private String userId;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("name")
    private String name;
    /**
     * Stays 0 when the age key is missing from the JSON, since Gson leaves absent fields at their
     * defaults.
     */
    @SerializedName("age")
    private int age;
    @SerializedName("photoUrl")
    private String photoUrl;
    /**
     * Mapped to the isSelected key, so Gson fills it from JSON when present and writes it back on
     * serialization; otherwise it starts false.
     */
    @SerializedName("isSelected")
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
