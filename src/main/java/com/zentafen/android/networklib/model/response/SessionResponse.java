/*
 * Carries the session key from "sessionKey"; getSessionKey returns null when the answer lacks it.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A new session.
 */
public class SessionResponse extends BaseResponse {

    @SerializedName("sessionKey")
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
