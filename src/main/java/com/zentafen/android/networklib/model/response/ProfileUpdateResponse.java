/*
 * Holds the update answer's "success" flag; when the key is absent it reads as false.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a profile update.
 */
public class ProfileUpdateResponse extends BaseResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
