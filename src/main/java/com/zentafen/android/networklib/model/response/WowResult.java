/*
 * Reads onboarding suggestions from "wowProfiles"; WowProfilesResponse extends it with a second
 * list. getWowProfiles returns null when the key is absent.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ProfileModel;
import java.util.List;

/**
 * The "Wow" profiles suggested during onboarding.
 */
public class WowResult extends BaseResponse {

    @SerializedName("wowProfiles")
    private List<ProfileModel> wowProfiles;

    public List<ProfileModel> getWowProfiles() {
        return wowProfiles;
    }
}
