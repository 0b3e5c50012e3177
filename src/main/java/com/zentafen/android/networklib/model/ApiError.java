package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body the server returns with a failed call.
 */
public class ApiError {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
