/*
 * Request to register a new member. The username constructors set the birth-date parts to -1; the
 * birth-date constructor sets username to "" and referral to null. The static factories parse a
 * "month/day/year" string, build through the birth-date constructor and then fill the account
 * fields through setAccount. Opt-in and gender flags are sent as codes where 1 means yes or man
 * and 2 means no or woman.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.client.UserAgentHelper;
import com.zentafen.android.networklib.model.MatchLocation;

public class RegisterRequestEvent extends BaseRequestEvent<RegisterResponseEvent> {

    private final String username;
    /**
     * -1 in the username forms, where no birth date is given.
     */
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
        // The seven-argument form delegates with a null referral code.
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
        // All three birth parts are -1 in this form.
        this.birthDay = -1;
        this.birthMonth = -1;
        this.birthYear = -1;
        this.city = city;
        this.state = state;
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
        // Username is "" rather than null in the birth-date form.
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

    public int getEmailOptInCode() {
        // For example, opt-in true gives 1 and false gives 2; getKeepMeGoingOn returns this same
        // code.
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
        // The signature is built by appending to an empty string through UserAgentHelper.
        return UserAgentHelper.appendSignature("");
    }

    // Account fields of the registration form (NameViewModel); set by the factories below.
    private String name;
    /**
     * These stay null or false unless a factory calls setAccount.
     */
    private String email;
    private String password;
    private boolean male;
    private boolean seekingMale;
    private String zipCode;
    /**
     * Only setLocation assigns this; neither factory does.
     */
    private MatchLocation location;

    /**
     * Registration with the country, state and city codes of the location step. The date of birth
     * is "month/day/year" as stored in OnboardingProfile; no opt-in is given on this form.
     */
    public static RegisterRequestEvent forLocationCodes(String name, int countryCode, int stateCode,
            int cityCode, String email, String password, String confirmPassword, String dob,
            boolean isMale, boolean lookingForMale) {
        // parseDob returns {day, month, year}, so "07/04/1990" gives birthDay 4, birthMonth 7 and
        // birthYear 1990.
        int[] date = parseDob(dob);
        // The numeric location codes are passed as strings (city, state, country); postal code is
        // null and both opt-ins are false.
        RegisterRequestEvent event = new RegisterRequestEvent(date[0], date[1], date[2],
                String.valueOf(cityCode), String.valueOf(stateCode), String.valueOf(countryCode),
                null, false, false);
        // zipCode is null for the location-code registration.
        event.setAccount(name, email, password, isMale, lookingForMale, null);
        return event;
    }

    /** Registration by postal code (registration version 1). */
    public static RegisterRequestEvent forPostalCode(String name, String postalCode, String email,
            String password, String confirmPassword, String dob, boolean isMale,
            boolean lookingForMale) {
        int[] date = parseDob(dob);
        // City, state and country are null; the postal code is stored both as postalCode and as
        // zipCode.
        RegisterRequestEvent event = new RegisterRequestEvent(date[0], date[1], date[2],
                null, null, null, postalCode, false, false);
        event.setAccount(name, email, password, isMale, lookingForMale, postalCode);
        return event;
    }

    private void setAccount(String name, String email, String password, boolean male,
            boolean seekingMale, String zipCode) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.male = male;
        this.seekingMale = seekingMale;
        this.zipCode = zipCode;
    }

    /** {day, month, year} from "month/day/year"; -1 for each part that is missing. */
    private static int[] parseDob(String dob) {
        // Each part starts at -1, so a null input returns {-1, -1, -1}.
        int[] date = {-1, -1, -1};
        if (dob == null) {
            return date;
        }
        // The input is trimmed and split on "/"; anything other than three pieces, such as "7/4",
        // leaves all parts at -1.
        String[] parts = dob.trim().split("/");
        if (parts.length == 3) {
            try {
                // The first piece is the month, so it goes to index 1, and the second piece (the
                // day) goes to index 0. Each piece is trimmed, so "07 / 04 / 1990" also parses.
                date[1] = Integer.parseInt(parts[0].trim());
                date[0] = Integer.parseInt(parts[1].trim());
                date[2] = Integer.parseInt(parts[2].trim());
            } catch (NumberFormatException e) {
                // A fresh all -1 array is returned, so a partly parsed date is never returned;
                // "07/xx/1990" gives {-1, -1, -1} even though the month parsed.
                return new int[] {-1, -1, -1};
            }
        }
        return date;
    }

    /** First name or handle, whichever the site uses. */
    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /** 1 = man, 2 = woman. */
    public int getGender() {
        // male true gives 1 and false gives 2.
        return male ? 1 : 2;
    }

    /** The gender sought: 1 = man, 2 = woman. */
    public int getSeekingGender() {
        return seekingMale ? 1 : 2;
    }

    /** Postal code for the zip-code registration; null when the location codes are used. */
    public String getZipCode() {
        return zipCode;
    }

    /** Geographic location, when one was attached; it selects the location registration. */
    public MatchLocation getLocation() {
        return location;
    }

    public void setLocation(MatchLocation location) {
        this.location = location;
    }

    /** Email opt-in code sent as keepMeGoingOn. */
    public int getKeepMeGoingOn() {
        return getEmailOptInCode();
    }

    /** SMS opt-in code sent as keepMeGoingOnPhone. */
    public int getKeepMeGoingOnPhone() {
        return getSmsOptInCode();
    }
}
