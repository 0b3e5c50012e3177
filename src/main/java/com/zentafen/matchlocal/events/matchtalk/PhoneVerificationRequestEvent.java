package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for a verification code to be sent to a phone number.
 */
public class PhoneVerificationRequestEvent extends BaseRequestEvent<Object> {

    private final String phoneNumber;
    private final String countryCode;

    public PhoneVerificationRequestEvent(String phoneNumber, String countryCode) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
