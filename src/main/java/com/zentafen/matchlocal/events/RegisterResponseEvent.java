package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.RegisterResponse;

public class RegisterResponseEvent extends BaseResponseEvent {

    public CurrentUser getProfile() {
        // Casts the body to RegisterResponse; a null body throws here.
        return ((RegisterResponse) getResponseBody()).getUser();
    }

    /**
     * True when the server refused the registration with an error of its own (not a failed call).
     */
    public boolean hasFieldErrors() {
        ResponseError error = getError();
        return error != null && error.getErrorBody() != null && !getErrors().isEmpty();
    }

    /**
     * The errors of a refused registration; empty when the registration was not refused.
     */
    public FieldErrors getErrors() {
        ResponseError error = getError();
        return new FieldErrors(error == null ? null : error.getErrorBody(), getErrorMessage());
    }
}
