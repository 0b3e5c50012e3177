package com.zentafen.matchlocal.events;

/**
 * Registers the push token (with the app version) for this device.
 */
public class SetGcmTokenRequestEvent extends BaseRequestEvent<Object> {

    private final String token;

    public SetGcmTokenRequestEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
