package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the Wow update: the user and his answer (the profiles kept / left).
 */
public class WowUpdate {

    @SerializedName("userId")
    private String userId;
    @SerializedName("response")
    private Object response;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
