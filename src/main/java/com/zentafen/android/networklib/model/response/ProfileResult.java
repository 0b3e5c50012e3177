package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Profile;
import java.util.ArrayList;
import java.util.List;

/**
 * Profiles answer (the first is the one asked for); an answer without profiles reads as an empty
 * list. {@link ProfileResponse} is the same answer as the profile event hands it out.
 */
public class ProfileResult extends BaseResponse {

    @SerializedName("profiles")
    private List<Profile> profiles = new ArrayList<>();

    public List<Profile> getProfiles() {
        return profiles;
    }
}
