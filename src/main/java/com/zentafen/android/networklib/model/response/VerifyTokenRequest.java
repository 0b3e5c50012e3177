/*
 * A request body rather than an answer, with no BaseResponse base. Gson writes phoneNumber and
 * token under the keys "phoneNumber" and "token"; both are fixed at construction, with no setters.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body verifying a phone with the code received.
 */
public class VerifyTokenRequest {

    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("token")
    private String token;

    public VerifyTokenRequest(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }
}
