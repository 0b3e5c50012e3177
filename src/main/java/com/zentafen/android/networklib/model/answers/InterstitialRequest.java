/*
 * Write-only request body with no getters; Gson reads its three strings by reflection when
 * serializing.
 */
package com.zentafen.android.networklib.model.answers;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking which interstitial to show.
 */
public class InterstitialRequest {

    @SerializedName("type")
    private String type;
    @SerializedName("version")
    private String version;
    @SerializedName("userId")
    private String userId;

    /**
     * All three parameters are Strings, so swapped arguments still compile without error.
     */
    public InterstitialRequest(String type, String version, String userId) {
        this.type = type;
        this.version = version;
        this.userId = userId;
    }
}
