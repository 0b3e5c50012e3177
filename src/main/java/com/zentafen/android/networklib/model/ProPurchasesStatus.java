package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Pro (Profile Pro) purchase status as the server returns it; stored by AppPreferences as JSON.
 */
public class ProPurchasesStatus extends BaseResponse {

    @SerializedName("hasProfilePro")
    private boolean hasProfilePro;
    @SerializedName("status")
    private String status;

    public boolean hasProfilePro() {
        return hasProfilePro;
    }

    public String getStatus() {
        return status;
    }
}
