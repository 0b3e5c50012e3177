package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.client.UserAgentHelper;

/**
 * Registration is built either from a username or from a birth date; the unused part gets a fixed
 * marker value.
 */
public class RegisterRequestEvent extends BaseRequestEvent<RegisterResponseEvent> {

    private final String username;
    private final int birthDay;
    private final int birthMonth;
    private final int birthYear;
    private final String city;
    private final String state;
    private final String country;
    private final String postalCode;
    private final boolean emailOptIn;
    private final boolean smsOptIn;
    private final String referralCode;

    public RegisterRequestEvent(final String username,
            final String city,
            final String state,
            final String countryCode,
            final String postalCode,
            final boolean emailOptIn,
            final boolean smsOptIn) {
        // Delegates with a null referral code.
        this(username, city, state, countryCode, postalCode, emailOptIn, smsOptIn, null);
    }

    public RegisterRequestEvent(final String username,
            final String city,
            final String state,
            final String countryCode,
            final String postalCode,
            final boolean emailOptIn,
            final boolean smsOptIn,
            final String referralCode) {
        this.username = username;
        // In the username form, -1 marks each birth date field as not given.
        this.birthDay = -1;
        this.birthMonth = -1;
        this.birthYear = -1;
        this.city = city;
        this.state = state;
        // The field is named country but holds the country code passed in.
        this.country = countryCode;
        this.postalCode = postalCode;
        this.emailOptIn = emailOptIn;
        this.smsOptIn = smsOptIn;
        this.referralCode = referralCode;
    }


    public RegisterRequestEvent(final int birthDay,
            final int birthMonth,
            final int birthYear,
            final String city,
            final String state,
            final String countryCode,
            final String postalCode,
            final boolean emailOptIn,
            final boolean smsOptIn) {
        // The birth-date form sets username to "" rather than null and never carries a referral
        // code.
        this.username = "";

        this.birthDay = birthDay;
        this.birthMonth = birthMonth;
        this.birthYear = birthYear;
        this.city = city;
        this.state = state;
        this.country = countryCode;
        this.postalCode = postalCode;
        this.emailOptIn = emailOptIn;
        this.smsOptIn = smsOptIn;
        this.referralCode = null;
    }

    public String getUsername() {
        return username;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public boolean isSmsOptIn() {
        return smsOptIn;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * Opt-in maps to 1 and opt-out to 2; no other value is produced.
     */
    public int getEmailOptInCode() {
        return isEmailOptIn() ? 1 : 2;
    }

    public int getSmsOptInCode() {
        return isSmsOptIn() ? 1 : 2;
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public String getSignature() {
        // The signature is built from an empty base string, with no request-specific input.
        return UserAgentHelper.appendSignature("");
    }
}
