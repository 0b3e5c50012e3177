package com.zentafen.matchlocal.events;

/**
 * Sends an email address captured before registration.
 */
public class EmailCaptureRequestEvent extends BaseRequestEvent<Object> {

    private final String email;

    public EmailCaptureRequestEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
