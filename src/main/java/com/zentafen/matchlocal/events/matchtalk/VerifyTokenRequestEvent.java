/*
 * Immutable request event holding the phone number and the verification code entered for it. Both
 * are set once in the constructor and are only read back through the getters.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Checks the verification code sent to a phone number.
 */
public class VerifyTokenRequestEvent extends BaseRequestEvent<Object> {

    private final String phoneNumber;
    private final String token;

    public VerifyTokenRequestEvent(String phoneNumber, String token) {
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
