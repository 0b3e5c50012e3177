package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.RegisterResponse;

public class RegisterResponseEvent extends BaseResponseEvent {

    public CurrentUser getProfile() {
        // Casts the body to RegisterResponse; a null body throws here.
        return ((RegisterResponse) getResponseBody()).getUser();
    }
}
