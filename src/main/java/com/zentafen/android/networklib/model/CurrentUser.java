/*
 * Holds the signed-in member's account, search-preference and status fields as parsed by Gson, on
 * top of those it inherits from User. Most members are plain getters. Setters let the app change
 * the submission status and the onboarding flag on the local copy. getAge derives an age from the
 * birth date when the server sends none, and getDisplayName picks which name to show. Primitive
 * fields read 0 or false when the JSON omits them.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;

/**
 * The current member, stored by AppPreferences as JSON. Premium/subscriber flags are the server's (false when absent).
 */
public class CurrentUser extends User {

    @SerializedName("accountId")
    private int accountId;
    @SerializedName("username")
    private String username;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("email")
    private String email;
    @SerializedName("gender")
    private String gender;
    @SerializedName("seekGender")
    private String seekGender;
    /**
     * The seek age bounds are plain ints, so a missing bound reads as 0.
     */
    @SerializedName("seekLowerAge")
    private int seekLowerAge;
    @SerializedName("seekUpperAge")
    private int seekUpperAge;
    @SerializedName("age")
    private int age;
    @SerializedName("birthDate")
    private String birthDate;
    /** Where the member's subscription rate card is (the site-1 rate card's URL, with the token). */
    @SerializedName("rateCardUrl")
    private String location;
    @SerializedName("postalCode")
    private String postalCode;
    /**
     * Country, state and city arrive as numeric codes, each 0 when absent.
     */
    @SerializedName("countryCode")
    private int countryCode;
    @SerializedName("stateCode")
    private int stateCode;
    @SerializedName("cityCode")
    private int cityCode;
    @SerializedName("occupation")
    private String occupation;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("aboutMe")
    private String aboutMe;
    @SerializedName("receipt")
    private String receipt;
    @SerializedName("submissionStatus")
    private String submissionStatus;
    @SerializedName("isPremium")
    private boolean premium;
    @SerializedName("isSubscriber")
    private boolean subscriber;
    @SerializedName("isPrivateModeEligible")
    private boolean privateModeEligible;
    @SerializedName("isOnboardingComplete")
    private boolean onboardingComplete;

    public int getAccountId() {
        return accountId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getSeekGender() {
        return seekGender;
    }

    /**
     * Returns the same seekGender field as getSeekGender, so both names always give one value.
     */
    public String getSeekingGender() {
        return seekGender;
    }

    public int getSeekLowerAge() {
        return seekLowerAge;
    }

    public int getSeekUpperAge() {
        return seekUpperAge;
    }

    public String getLocation() {
        return location;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getOccupation() {
        return occupation;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    /**
     * Changes only this object; nothing here sends the new status anywhere.
     */
    public void setSubmissionStatus(String submissionStatus) {
        this.submissionStatus = submissionStatus;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isSubscriber() {
        return subscriber;
    }

    public boolean isPrivateModeEligible() {
        return privateModeEligible;
    }

    public boolean isOnboardingComplete() {
        return onboardingComplete;
    }

    public void setOnboardingComplete(boolean onboardingComplete) {
        this.onboardingComplete = onboardingComplete;
    }

    /**
     * The server's age, or the age computed from the birth date (yyyy-MM-dd...) when the server
     * sent none; 0 when neither is known.
     */
    public int getAge() {
        // Uses the server value whenever it is positive. A null birth date, or one shorter than
        // ten characters, also falls back to it, which then gives 0 or whatever non-positive value
        // was sent.
        if (age > 0 || birthDate == null || birthDate.length() < 10) {
            return age;
        }
        try {
            // Reads fixed positions 0-3, 5-6 and 8-9, so the separators at 4 and 7 are skipped
            // without being checked. A non-digit in any read span throws NumberFormatException.
            int year = Integer.parseInt(birthDate.substring(0, 4));
            int month = Integer.parseInt(birthDate.substring(5, 7));
            int day = Integer.parseInt(birthDate.substring(8, 10));
            // Today comes from the device clock and default time zone.
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - year;
            // Calendar months are zero-based, so 1 is added to compare with the one-based month
            // taken from the string.
            int nowMonth = now.get(Calendar.MONTH) + 1;
            // Subtracts a year if this year's birthday has not come yet. Example: born month 8 day
            // 15 and checked in month 6 thirty-four calendar years later, the difference 34 drops
            // to 33. Checked on month 8 day 15 itself, it stays 34.
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                years--;
            }
            // A birth date later than today would give a negative count, which is clamped to 0.
            return Math.max(years, 0);
        } catch (NumberFormatException e) {
            // An unparsable date falls back to the server value, which on this path is not
            // positive.
            return age;
        }
    }

    /** The first name when there is one, else the user name. */
    public String getDisplayName() {
        // A null, empty or whitespace-only first name counts as missing. In that case the user
        // name is returned as is, even if it is null.
        return firstName != null && !firstName.trim().isEmpty() ? firstName : username;
    }
}
