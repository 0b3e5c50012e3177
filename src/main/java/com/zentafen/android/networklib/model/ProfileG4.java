package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A G4 profile as sent to the message dialog: the full profile plus its short profile part.
 */
public class ProfileG4 extends UserProfile {

    @SerializedName("profile")
    private ProfileInfo profile;

    public ProfileInfo getProfile() {
        return profile;
    }

    /** The short profile part. */
    public static class ProfileInfo implements Serializable {
        @SerializedName("userId")
        private String userId;
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("photoUrl")
        private String photoUrl;

        public String getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
