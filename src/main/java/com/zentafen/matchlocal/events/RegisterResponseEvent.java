package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.RegisterResponse;

public class RegisterResponseEvent extends BaseResponseEvent {

    public CurrentUser getProfile() {
        // Casts the body to RegisterResponse; a null body throws here.
        return ((RegisterResponse) getResponseBody()).getUser();
    }

    /**
     * A refused or failed registration has no body of its own; it reads as a RegisterResponse
     * without a member, so getProfile answers null for it.
     */
    @Override
    public Object getResponseBody() {
        Object body = super.getResponseBody();
        return body == null ? new RegisterResponse() : body;
    }

    /**
     * Empty, never null, for a registration that went through: RegistrationActivity routes every
     * answer's message by the words it contains.
     */
    @Override
    public String getErrorMessage() {
        String message = super.getErrorMessage();
        return message == null ? "" : message;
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
