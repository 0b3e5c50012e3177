package com.zentafen.matchlocal.events;

/**
 * The error the server sent in a failed response's body (or, for a call that never reached the
 * server, the failure's message).
 */
public class ErrorBody {

    private String code;
    private String message;
    private String description;

    public ErrorBody() {
    }

    public ErrorBody(String code, String message, String description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The longer explanation when the server gave one, else the message.
     */
    public String getDescription() {
        return description != null ? description : message;
    }
}
