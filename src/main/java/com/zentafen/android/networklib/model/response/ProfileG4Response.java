package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ProfileG4;

/**
 * A G4 profile answer.
 */
public class ProfileG4Response extends BaseResponse {

    @SerializedName("profile")
    private ProfileG4 profile;

    public ProfileG4 getProfile() {
        return profile;
    }
}
