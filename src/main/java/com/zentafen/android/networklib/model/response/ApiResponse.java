/*
 * Both getters return the same userProfile field; ProfileG4Response overrides getProfile to return
 * its separate profile field, so the two getters can differ there.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.UserProfile;

/**
 * The profile (G4) endpoint answer.
 */
public class ApiResponse extends BaseResponse {

    @SerializedName("userProfile")
    private UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public UserProfile getProfile() {
        return userProfile;
    }
}
