package com.zentafen.android.networklib.model.response;

/**
 * Base of the server's answer bodies: the server may add a message for the member (for example
 * where a recovery email was sent).
 */
public class BaseResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
