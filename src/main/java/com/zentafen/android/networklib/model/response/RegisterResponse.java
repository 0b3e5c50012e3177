/*
 * Gson fills user from the "user" key; getUser returns null when the answer carries no user.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.CurrentUser;

/**
 * Answer to registration: the new user.
 */
public class RegisterResponse extends BaseResponse {

    @SerializedName("user")
    private CurrentUser user;

    public CurrentUser getUser() {
        return user;
    }
}
