package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ProfileG4;

/**
 * A G4 profile answer: the profile as "userProfile" (what the response event's subscribers read
 * through ApiResponse) and as "profile".
 */
public class ProfileG4Response extends ApiResponse {

    @SerializedName("profile")
    private ProfileG4 profile;

    public ProfileG4 getProfile() {
        return profile;
    }
}
