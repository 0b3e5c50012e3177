/*
 * Request body fixed by its constructor, with no setters; Gson writes phoneNumber and countryCode
 * under those keys.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking for a phone verification code.
 */
public class PhoneVerificationRequest {

    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Both parameters are Strings, so swapped arguments compile silently.
     */
    public PhoneVerificationRequest(String phoneNumber, String countryCode) {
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
