package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Profile;
import java.util.List;

/**
 * Profiles answer read by settings.
 */
public class ProfileResult extends BaseResponse {

    @SerializedName("profiles")
    private List<Profile> profiles;

    public List<Profile> getProfiles() {
        return profiles;
    }
}
