/*
 * Accumulates the answers a user gives during registration and onboarding in one Realm object,
 * together with progress state such as the current page and whether the flow was abandoned. Each
 * field has a plain getter and setter with no checks, so any value is stored as given, including
 * null or out-of-range numbers. On a Realm-managed instance the setters must be called inside a
 * write transaction.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

/**
 * The registration/onboarding answers kept in Realm while the user goes through the flow.
 */
public class OnboardingProfile extends RealmObject {

    /**
     * No field carries a SerializedName annotation, so any JSON mapping of this object would use
     * the field names as they stand.
     */
    private String email;
    private String handle;
    private String birthday;
    private String postalCode;
    private String gender;
    private String seeking;
    /**
     * Location is kept as three int codes, each 0 until its setter is called.
     */
    private int country;
    private int stateCode;
    private int cityCode;
    private boolean facebookUser;
    /**
     * The page number and the two flow flags start as 0 or false and change only through their
     * setters.
     */
    private int currentPageNumber;
    private boolean onboardingAbandoned;
    private boolean avoidOnboardingForNext;
    /**
     * lAge and uAge are written through setlAge and setuAge. Neither setter checks that one value
     * is below the other.
     */
    private int lAge;
    private int uAge;
    /**
     * The onboarding URI and the uploaded flag are separate fields, so a URI can be set while
     * primaryPhotoUploaded is still false.
     */
    private String primaryOnboardingUri;
    private boolean primaryPhotoUploaded;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSeeking() {
        return seeking;
    }

    public void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isFacebookUser() {
        return facebookUser;
    }

    public void setFacebookUser(boolean facebookUser) {
        this.facebookUser = facebookUser;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public boolean isOnboardingAbandoned() {
        return onboardingAbandoned;
    }

    public void setOnboardingAbandoned(boolean onboardingAbandoned) {
        this.onboardingAbandoned = onboardingAbandoned;
    }

    public boolean isAvoidOnboardingForNext() {
        return avoidOnboardingForNext;
    }

    public void setAvoidOnboardingForNext(boolean avoidOnboardingForNext) {
        this.avoidOnboardingForNext = avoidOnboardingForNext;
    }

    public int getlAge() {
        return lAge;
    }

    public void setlAge(int lAge) {
        this.lAge = lAge;
    }

    public int getuAge() {
        return uAge;
    }

    public void setuAge(int uAge) {
        this.uAge = uAge;
    }

    public String getPrimaryOnboardingUri() {
        return primaryOnboardingUri;
    }

    public void setPrimaryOnboardingUri(String primaryOnboardingUri) {
        this.primaryOnboardingUri = primaryOnboardingUri;
    }

    public boolean isPrimaryPhotoUploaded() {
        return primaryPhotoUploaded;
    }

    public void setPrimaryPhotoUploaded(boolean primaryPhotoUploaded) {
        this.primaryPhotoUploaded = primaryPhotoUploaded;
    }
}
