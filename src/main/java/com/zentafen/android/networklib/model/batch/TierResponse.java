/*
 * Same shape as BatchResponse: a profiles array plus the inherited message, with getProfiles
 * returning null when the JSON has no profiles key.
 */
package com.zentafen.android.networklib.model.batch;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ProfileSummary;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.List;

/**
 * Tiered profile lists.
 */
public class TierResponse extends BaseResponse {

    @SerializedName("profiles")
    private List<ProfileSummary> profiles;

    public List<ProfileSummary> getProfiles() {
        return profiles;
    }
}
