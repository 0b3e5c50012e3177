/*
 * Status is a raw int; an absent key reads 0, like a real 0.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Match Phone invite status.
 */
public class InviteStatusResponse extends BaseResponse {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
