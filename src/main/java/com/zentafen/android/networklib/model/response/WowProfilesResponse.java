/*
 * Adds a "profiles" list to WowResult's "wowProfiles"; the two keys are read separately, and
 * either list is null when its key is absent.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ProfileModel;
import java.util.List;

/**
 * Suggested "Wow" profiles.
 */
public class WowProfilesResponse extends WowResult {

    @SerializedName("profiles")
    private List<ProfileModel> profiles;

    public List<ProfileModel> getProfiles() {
        return profiles;
    }
}
