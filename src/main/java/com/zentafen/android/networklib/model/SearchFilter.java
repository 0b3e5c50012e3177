/*
 * Gson model of the saved search filter, used both as its stored JSON form and as an editable
 * object. Many fields have more than one getter or setter name, and every alias reads or writes
 * the same field, so a value set through one name is read back through any other and the last
 * write wins. Heights are kept in feet and inches and in centimeters as separate fields with no
 * conversion between them, and distanceUnit and orderBy can only be filled by parsing.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member's saved search filter (stored by AppPreferences as JSON). Answer filters hold comma-separated answer ids.
 */
public class SearchFilter {

    @SerializedName("username")
    private String username;
    /**
     * photosOnly is backed by three accessors (setPhotosOnly, isPhotosOnly, isPhotoOnly), so
     * either getter name returns the same flag.
     */
    @SerializedName("photosOnly")
    private boolean photosOnly;
    @SerializedName("onlineOnly")
    private boolean onlineOnly;
    /**
     * useCurrentLocation and postalCode are stored side by side; this class does not pick which
     * one a search uses, nor clear one when the other is set.
     */
    @SerializedName("useCurrentLocation")
    private boolean useCurrentLocation;
    @SerializedName("postalCode")
    private String postalCode;
    /**
     * Location codes are ints that default to 0 when never set or missing from the JSON; each has
     * a Code-named and an Id-named accessor over the same field, and for country the only Id-named
     * one is setCountryId.
     */
    @SerializedName("countryCode")
    private int countryCode;
    @SerializedName("stateCode")
    private int stateCode;
    @SerializedName("cityCode")
    private int cityCode;
    @SerializedName("gender")
    private String gender;
    @SerializedName("seekingGender")
    private String seekingGender;
    /**
     * Age bounds are stored as given; nothing here keeps lowerAge at or below upperAge, so callers
     * are responsible for their order.
     */
    @SerializedName("lowerAge")
    private int lowerAge;
    @SerializedName("upperAge")
    private int upperAge;
    /**
     * Imperial bounds: feet and inches are separate ints, and nothing normalizes inches above 11
     * into feet, so 5 ft 14 in stays as stored.
     */
    @SerializedName("minHeightFeet")
    private int minHeightFeet;
    @SerializedName("minHeightInches")
    private int minHeightInches;
    @SerializedName("maxHeightFeet")
    private int maxHeightFeet;
    @SerializedName("maxHeightInches")
    private int maxHeightInches;
    /**
     * Metric bounds live apart from the feet and inch fields; setMinHeightCm(170) leaves
     * minHeightFeet and minHeightInches as they were, so the two systems can disagree.
     */
    @SerializedName("minHeightCm")
    private int minHeightCm;
    @SerializedName("maxHeightCm")
    private int maxHeightCm;
    /**
     * Distance is a bare number; its unit comes from distanceUnit, which no setter here changes.
     */
    @SerializedName("distance")
    private int distance;
    @SerializedName("distanceUnit")
    private String distanceUnit;
    @SerializedName("orderBy")
    private String orderBy;
    /**
     * Answer filters from here down are Strings, null when unset; each keeps alias setters, some
     * plural, that write this same field.
     */
    @SerializedName("bodyType")
    private String bodyType;
    @SerializedName("eyeColor")
    private String eyeColor;
    @SerializedName("hairColor")
    private String hairColor;
    @SerializedName("ethnicity")
    private String ethnicity;
    @SerializedName("faith")
    private String faith;
    @SerializedName("education")
    private String education;
    @SerializedName("smoke")
    private String smoke;
    @SerializedName("drink")
    private String drink;
    @SerializedName("hasKids")
    private String hasKids;
    @SerializedName("wantsKids")
    private String wantsKids;
    @SerializedName("maritalStatus")
    private String maritalStatus;
    @SerializedName("salary")
    private String salary;
    @SerializedName("exercise")
    private String exercise;
    @SerializedName("politicalViews")
    private String politicalViews;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isPhotosOnly() {
        return photosOnly;
    }

    public void setPhotosOnly(boolean photosOnly) {
        this.photosOnly = photosOnly;
    }

    public boolean isPhotoOnly() {
        return photosOnly;
    }

    public boolean isOnlineOnly() {
        return onlineOnly;
    }

    public void setOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    /**
     * Alias pair over onlineOnly: setOnlineNow(true) makes isOnlineOnly() return true as well.
     */
    public boolean isOnlineNow() {
        return onlineOnly;
    }

    public void setOnlineNow(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    public boolean isUseCurrentLocation() {
        return useCurrentLocation;
    }

    public void setUseCurrentLocation(boolean useCurrentLocation) {
        this.useCurrentLocation = useCurrentLocation;
    }

    /**
     * Alias of isUseCurrentLocation with no matching setter.
     */
    public boolean isUseMyLocation() {
        return useCurrentLocation;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Writes countryCode; there is no getCountryId, so read it back with getCountryCode.
     */
    public void setCountryId(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * Id-named pair for the same stateCode field as getStateCode and setStateCode.
     */
    public int getStateId() {
        return stateCode;
    }

    public void setStateId(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getCityId() {
        return cityCode;
    }

    public void setCityId(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSeekingGender() {
        return seekingGender;
    }

    public void setSeekingGender(String seekingGender) {
        this.seekingGender = seekingGender;
    }

    /**
     * Alias getter for seekingGender; there is no setGenderSeek.
     */
    public String getGenderSeek() {
        return seekingGender;
    }

    public int getLowerAge() {
        return lowerAge;
    }

    public void setLowerAge(int lowerAge) {
        this.lowerAge = lowerAge;
    }

    /**
     * setMinAge(25) followed by getLowerAge() returns 25, since both names map to lowerAge.
     */
    public int getMinAge() {
        return lowerAge;
    }

    public void setMinAge(int lowerAge) {
        this.lowerAge = lowerAge;
    }

    public int getUpperAge() {
        return upperAge;
    }

    public void setUpperAge(int upperAge) {
        this.upperAge = upperAge;
    }

    public int getMaxAge() {
        return upperAge;
    }

    public void setMaxAge(int upperAge) {
        this.upperAge = upperAge;
    }

    public int getMinHeightFeet() {
        return minHeightFeet;
    }

    public void setMinHeightFeet(int minHeightFeet) {
        this.minHeightFeet = minHeightFeet;
    }

    /**
     * Lower- and Upper-named height getters read the Min and Max fields and have no setters of
     * their own.
     */
    public int getLowerHeightFeet() {
        return minHeightFeet;
    }

    public int getMinHeightInches() {
        return minHeightInches;
    }

    public void setMinHeightInches(int minHeightInches) {
        this.minHeightInches = minHeightInches;
    }

    public int getLowerHeightInches() {
        return minHeightInches;
    }

    public int getMaxHeightFeet() {
        return maxHeightFeet;
    }

    public void setMaxHeightFeet(int maxHeightFeet) {
        this.maxHeightFeet = maxHeightFeet;
    }

    public int getUpperHeightFeet() {
        return maxHeightFeet;
    }

    public int getMaxHeightInches() {
        return maxHeightInches;
    }

    public void setMaxHeightInches(int maxHeightInches) {
        this.maxHeightInches = maxHeightInches;
    }

    public int getUpperHeightInches() {
        return maxHeightInches;
    }

    public int getMinHeightCm() {
        return minHeightCm;
    }

    public void setMinHeightCm(int minHeightCm) {
        this.minHeightCm = minHeightCm;
    }

    /**
     * Returns the centimeter field, not a feet or inch value, though its name carries no unit.
     */
    public int getLowerHeight() {
        return minHeightCm;
    }

    public int getMaxHeightCm() {
        return maxHeightCm;
    }

    public void setMaxHeightCm(int maxHeightCm) {
        this.maxHeightCm = maxHeightCm;
    }

    public int getUpperHeight() {
        return maxHeightCm;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * No setter; the value comes only from parsed JSON and is null if the key was absent.
     */
    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Same as distanceUnit: read-only here and filled only by Gson.
     */
    public String getOrderBy() {
        return orderBy;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    /**
     * Plural alias of setBodyType; the value is stored unchanged as one String.
     */
    public void setBodyTypes(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public void setEyeColor(String eyeColor) {
        this.eyeColor = eyeColor;
    }

    public String getHairColor() {
        return hairColor;
    }

    public void setHairColor(String hairColor) {
        this.hairColor = hairColor;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    /**
     * getEthnic and setEthnicities both act on ethnicity, the same field as getEthnicity.
     */
    public String getEthnic() {
        return ethnicity;
    }

    public void setEthnicities(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    /**
     * getReligion and setReligions read and write faith.
     */
    public String getReligion() {
        return faith;
    }

    public void setReligions(String faith) {
        this.faith = faith;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Alias setter only; getEducation is the single getter.
     */
    public void setEducationLevels(String education) {
        this.education = education;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    /**
     * Alias of setSmoke: setSmokingHabits("2") makes getSmoke() return "2".
     */
    public void setSmokingHabits(String smoke) {
        this.smoke = smoke;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    /**
     * Alias of setDrink with no matching alias getter.
     */
    public void setDrinkingHabits(String drink) {
        this.drink = drink;
    }

    public String getHasKids() {
        return hasKids;
    }

    public void setHasKids(String hasKids) {
        this.hasKids = hasKids;
    }

    /**
     * Writes hasKids, read back through getHasKids.
     */
    public void setHasChildren(String hasKids) {
        this.hasKids = hasKids;
    }

    public String getWantsKids() {
        return wantsKids;
    }

    public void setWantsKids(String wantsKids) {
        this.wantsKids = wantsKids;
    }

    /**
     * getWantKids and setWantsChildren are a second name pair over wantsKids.
     */
    public String getWantKids() {
        return wantsKids;
    }

    public void setWantsChildren(String wantsKids) {
        this.wantsKids = wantsKids;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * getMarital and setRelationshipStatuses both use maritalStatus.
     */
    public String getMarital() {
        return maritalStatus;
    }

    public void setRelationshipStatuses(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Alias getter for salary; there is no setIncome.
     */
    public String getIncome() {
        return salary;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    /**
     * Alias getter for exercise with no alias setter.
     */
    public String getExerciseFrequency() {
        return exercise;
    }

    public String getPoliticalViews() {
        return politicalViews;
    }

    public void setPoliticalViews(String politicalViews) {
        this.politicalViews = politicalViews;
    }

    /**
     * This singular getter and setPolitics both act on politicalViews, the plural-named field.
     */
    public String getPoliticalView() {
        return politicalViews;
    }

    public void setPolitics(String politicalViews) {
        this.politicalViews = politicalViews;
    }
}
