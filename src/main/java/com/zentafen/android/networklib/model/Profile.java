/*
 * Holds a profile as parsed by Gson from the keys named in each annotation, with one getter per
 * field. Setters exist only for the photo ids, search removal, blocking and age verification.
 * Answers fall into three independent families: the member's own attributes, the seeking*
 * preferences and the seek* filter. Several getters are alternate names for the same field, and
 * the nested HighlightSettings and Highlight classes carry the server's highlight flags. Primitive
 * fields read 0 or false when a key is absent, and object fields read null.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A member's extended profile (profile endpoint, first entry of ProfileResponse); the current user's is stored by AppPreferences as JSON. Answer fields hold the server's display text.
 */
public class Profile implements Serializable {

    /**
     * userId, profileId, profileKey and encryptedUserId are strings, while memberId is an int that
     * reads 0 when absent. None of them is cross-checked against the others here.
     */
    @SerializedName("userId")
    private String userId;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("profileKey")
    private String profileKey;
    @SerializedName("memberId")
    private int memberId;
    @SerializedName("encryptedUserId")
    private String encryptedUserId;
    /**
     * The handle is also returned by getUserName.
     */
    @SerializedName("handle")
    private String handle;
    @SerializedName("gender")
    private String gender;
    @SerializedName("age")
    private int age;
    /**
     * City, region and country are kept as plain strings, not as the numeric codes CurrentUser
     * uses.
     */
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    @SerializedName("country")
    private String country;
    /**
     * Online and profile status stay as the server's strings with no enum conversion, so callers
     * compare text.
     */
    @SerializedName("onlineStatus")
    private String onlineStatus;
    @SerializedName("profileStatus")
    private String profileStatus;
    @SerializedName("essay")
    private String essay;
    /**
     * The match percentage reads 0 when the server sends none, which cannot be told apart from a
     * real 0.
     */
    @SerializedName("matchPercentage")
    private int matchPercentage;
    /**
     * photoUrl and primaryPhotoUrl have only getters, while photoUri, primaryPhotoId and
     * primaryPhotoUri have setters. After a local primary-photo change the URL fields still hold
     * the parsed values.
     */
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("primaryPhotoUrl")
    private String primaryPhotoUrl;
    @SerializedName("photoUri")
    private String photoUri;
    @SerializedName("primaryPhotoId")
    private String primaryPhotoId;
    @SerializedName("primaryPhotoUri")
    private String primaryPhotoUri;
    /**
     * The photo count is kept as sent and is not recomputed when the photo setters are called.
     */
    @SerializedName("photoCount")
    private int photoCount;
    /**
     * removedFromSearch, blocked and ageVerificationNeeded have setters. canLike,
     * eligibleForTopSpot and privateModeAllowed change only when a new profile is parsed.
     */
    @SerializedName("isRemovedFromSearch")
    private boolean removedFromSearch;
    @SerializedName("isBlocked")
    private boolean blocked;
    @SerializedName("canLike")
    private boolean canLike;
    @SerializedName("isAgeVerificationNeeded")
    private boolean ageVerificationNeeded;
    @SerializedName("isEligibleForTopSpot")
    private boolean eligibleForTopSpot;
    @SerializedName("isPrivateModeAllowed")
    private boolean privateModeAllowed;
    @SerializedName("verificationStatus")
    private String verificationStatus;
    /**
     * matchPhoneStatus and matchMeStatus are strings while matchTalkStatus is an int, so each is
     * compared in its own type.
     */
    @SerializedName("matchPhoneStatus")
    private String matchPhoneStatus;
    @SerializedName("matchTalkStatus")
    private int matchTalkStatus;
    @SerializedName("matchMeStatus")
    private String matchMeStatus;
    /**
     * Both dates stay as raw server strings; nothing here parses them.
     */
    @SerializedName("matchMeEndDate")
    private String matchMeEndDate;
    @SerializedName("matchMeRatedDate")
    private String matchMeRatedDate;
    @SerializedName("privateModeStatus")
    private String privateModeStatus;
    /**
     * The interest fields are single strings as sent, not lists, and nothing here splits them.
     */
    @SerializedName("commonInterests")
    private String commonInterests;
    @SerializedName("interests")
    private String interests;
    @SerializedName("interestValues")
    private String interestValues;
    @SerializedName("hobbyValues")
    private String hobbyValues;
    /**
     * Null when the key is absent, so callers check it before reading the nested Highlight parts.
     */
    @SerializedName("highlightSettings")
    private HighlightSettings highlightSettings;
    @SerializedName("aboutMe")
    private String aboutMe;
    /**
     * Each answer from here down to ownWordsPets is null when its key is absent, which is a
     * different state from an empty string.
     */
    @SerializedName("placesSeattle")
    private String placesSeattle;
    @SerializedName("ethnic")
    private String ethnic;
    @SerializedName("hobbies")
    private String hobbies;
    @SerializedName("music")
    private String music;
    @SerializedName("mags")
    private String mags;
    @SerializedName("bodyType")
    private String bodyType;
    @SerializedName("drink")
    private String drink;
    @SerializedName("smoke")
    private String smoke;
    @SerializedName("photoSmoke")
    private String photoSmoke;
    @SerializedName("relationshipStatus")
    private String relationshipStatus;
    @SerializedName("education")
    private String education;
    /**
     * education and education2 are separate keys with separate getters, and neither falls back to
     * the other.
     */
    @SerializedName("education2")
    private String education2;
    /**
     * The kid count is a string here, not an int, and is never parsed.
     */
    @SerializedName("nbOfKids")
    private String nbOfKids;
    @SerializedName("kidsStatus")
    private String kidsStatus;
    @SerializedName("income")
    private String income;
    @SerializedName("occupation")
    private String occupation;
    @SerializedName("ethnicity")
    private String ethnicity;
    @SerializedName("languages")
    private String languages;
    @SerializedName("religion")
    private String religion;
    @SerializedName("affiliations")
    private String affiliations;
    /**
     * The ownWords fields are independent strings, one per key, and none is derived from the
     * matching attribute field above.
     */
    @SerializedName("ownWordsForFun")
    private String ownWordsForFun;
    @SerializedName("ownWordsHotSpots")
    private String ownWordsHotSpots;
    @SerializedName("ownWordsFavoriteThings")
    private String ownWordsFavoriteThings;
    @SerializedName("ownWordsLastRead")
    private String ownWordsLastRead;
    @SerializedName("ownWordsOccupation")
    private String ownWordsOccupation;
    @SerializedName("ownWordsEthnic")
    private String ownWordsEthnic;
    @SerializedName("ownWordsReligion")
    private String ownWordsReligion;
    @SerializedName("ownWordsEducation")
    private String ownWordsEducation;
    @SerializedName("ownWordsPets")
    private String ownWordsPets;
    /**
     * The seeking* group is one preference set. The seek* group further down is a second set with
     * its own keys, and this class never merges or compares the two.
     */
    @SerializedName("seekingGender")
    private String seekingGender;
    /**
     * seekingMinAge and seekingMaxAge are primitive ints, so an absent bound reads 0, unlike the
     * nullable seekLowerAge and seekUpperAge.
     */
    @SerializedName("seekingMinAge")
    private int seekingMinAge;
    @SerializedName("seekingMaxAge")
    private int seekingMaxAge;
    @SerializedName("seekingLocation")
    private String seekingLocation;
    @SerializedName("seekingRelationships")
    private String seekingRelationships;
    /**
     * Seeking heights arrive as separate feet and inch ints, all 0 when absent, so a 0/0 pair is
     * also what a missing bound looks like.
     */
    @SerializedName("seekingMinHeightFeet")
    private int seekingMinHeightFeet;
    @SerializedName("seekingMinHeightInches")
    private int seekingMinHeightInches;
    @SerializedName("seekingMaxHeightFeet")
    private int seekingMaxHeightFeet;
    @SerializedName("seekingMaxHeightInches")
    private int seekingMaxHeightInches;
    /**
     * The remaining seeking fields are strings read back unchanged.
     */
    @SerializedName("seekingBodyType")
    private String seekingBodyType;
    @SerializedName("seekingFaith")
    private String seekingFaith;
    @SerializedName("seekingSmoke")
    private String seekingSmoke;
    @SerializedName("seekingDrink")
    private String seekingDrink;
    @SerializedName("seekingEthnicity")
    private String seekingEthnicity;
    @SerializedName("seekingHasKids")
    private String seekingHasKids;
    @SerializedName("seekingWantsKids")
    private String seekingWantsKids;
    @SerializedName("seekingOccupation")
    private String seekingOccupation;
    @SerializedName("seekingIncome")
    private String seekingIncome;
    @SerializedName("seekingLanguages")
    private String seekingLanguages;
    @SerializedName("seekingHair")
    private String seekingHair;
    @SerializedName("seekingEyes")
    private String seekingEyes;
    @SerializedName("seekingEducation")
    private String seekingEducation;
    // The own profile carries a seek age range only once the member chose one; absent, it reads as
    // null (getSeekAgeMin/Max: the new search then keeps its own defaults) or 0 (getSeekLowerAge/
    // UpperAge: the old search filter counts 0 as unset).
    @SerializedName("seekLowerAge")
    private Integer seekLowerAge;
    @SerializedName("seekUpperAge")
    private Integer seekUpperAge;
    /**
     * seekMinHeight and seekMaxHeight are single ints, while the seekHeightMin and seekHeightMax
     * feet and inch fields hold bounds in two parts. The class does not keep the two forms in
     * step.
     */
    @SerializedName("seekMinHeight")
    private int seekMinHeight;
    @SerializedName("seekMaxHeight")
    private int seekMaxHeight;
    @SerializedName("seekHeightMinFeet")
    private int seekHeightMinFeet;
    @SerializedName("seekHeightMinInches")
    private int seekHeightMinInches;
    @SerializedName("seekHeightMaxFeet")
    private int seekHeightMaxFeet;
    @SerializedName("seekHeightMaxInches")
    private int seekHeightMaxInches;
    /**
     * The zip code and distance are separate keys. The distance reads 0 when absent.
     */
    @SerializedName("seekZipCode")
    private String seekZipCode;
    @SerializedName("seekDistance")
    private int seekDistance;
    /**
     * From here the seek* values are strings, each with its own getter and, for most, an alias
     * getter as well.
     */
    @SerializedName("seekBodyType")
    private String seekBodyType;
    @SerializedName("seekMarital")
    private String seekMarital;
    @SerializedName("seekEthnic")
    private String seekEthnic;
    @SerializedName("seekReligion")
    private String seekReligion;
    @SerializedName("seekEducation")
    private String seekEducation;
    @SerializedName("seekPoliticalView")
    private String seekPoliticalView;
    @SerializedName("seekSmoke")
    private String seekSmoke;
    @SerializedName("seekDrink")
    private String seekDrink;
    @SerializedName("seekHaveKids")
    private String seekHaveKids;
    @SerializedName("seekWantKids")
    private String seekWantKids;
    @SerializedName("seekIncome")
    private String seekIncome;
    @SerializedName("seekEyeColor")
    private String seekEyeColor;
    @SerializedName("seekHairColor")
    private String seekHairColor;

    public String getUserId() {
        return userId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileKey() {
        return profileKey;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    public String getHandle() {
        return handle;
    }

    /**
     * Alias of getHandle, returning the same field.
     */
    public String getUserName() {
        return handle;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the server's age as sent. Unlike CurrentUser.getAge, nothing is derived from a birth
     * date, and 0 means the key was absent.
     */
    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public String getEssay() {
        return essay;
    }

    public int getMatchPercentage() {
        return matchPercentage;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPrimaryPhotoUrl() {
        return primaryPhotoUrl;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    /**
     * Replaces only photoUri; the URL fields keep their parsed values.
     */
    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPrimaryPhotoId() {
        return primaryPhotoId;
    }

    /**
     * A new primary photo id does not change primaryPhotoUri or primaryPhotoUrl.
     * setPrimaryPhotoUri has to be called separately to keep the URI in line.
     */
    public void setPrimaryPhotoId(String primaryPhotoId) {
        this.primaryPhotoId = primaryPhotoId;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public void setPrimaryPhotoUri(String primaryPhotoUri) {
        this.primaryPhotoUri = primaryPhotoUri;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public boolean isRemovedFromSearch() {
        return removedFromSearch;
    }

    public void setRemovedFromSearch(boolean removedFromSearch) {
        this.removedFromSearch = removedFromSearch;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Reads false when the key is absent, so a missing value reads the same as a refusal.
     */
    public boolean canLike() {
        return canLike;
    }

    public boolean isAgeVerificationNeeded() {
        return ageVerificationNeeded;
    }

    public void setAgeVerificationNeeded(boolean ageVerificationNeeded) {
        this.ageVerificationNeeded = ageVerificationNeeded;
    }

    public boolean isEligibleForTopSpot() {
        return eligibleForTopSpot;
    }

    public boolean isPrivateModeAllowed() {
        return privateModeAllowed;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getMatchPhoneStatus() {
        return matchPhoneStatus;
    }

    public int getMatchTalkStatus() {
        return matchTalkStatus;
    }

    public String getMatchMeStatus() {
        return matchMeStatus;
    }

    public String getMatchMeEndDate() {
        return matchMeEndDate;
    }

    public String getMatchMeRatedDate() {
        return matchMeRatedDate;
    }

    public String getPrivateModeStatus() {
        return privateModeStatus;
    }

    public String getCommonInterests() {
        return commonInterests;
    }

    public String getInterests() {
        return interests;
    }

    public String getInterestValues() {
        return interestValues;
    }

    public String getHobbyValues() {
        return hobbyValues;
    }

    public HighlightSettings getHighlightSettings() {
        return highlightSettings;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getPlacesSeattle() {
        return placesSeattle;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getMusic() {
        return music;
    }

    public String getMags() {
        return mags;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getDrink() {
        return drink;
    }

    public String getSmoke() {
        return smoke;
    }

    public String getPhotoSmoke() {
        return photoSmoke;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getEducation() {
        return education;
    }

    public String getEducation2() {
        return education2;
    }

    public String getNbOfKids() {
        return nbOfKids;
    }

    public String getKidsStatus() {
        return kidsStatus;
    }

    public String getIncome() {
        return income;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getLanguages() {
        return languages;
    }

    public String getReligion() {
        return religion;
    }

    public String getAffiliations() {
        return affiliations;
    }

    public String getOwnWordsForFun() {
        return ownWordsForFun;
    }

    public String getOwnWordsHotSpots() {
        return ownWordsHotSpots;
    }

    public String getOwnWordsFavoriteThings() {
        return ownWordsFavoriteThings;
    }

    public String getOwnWordsLastRead() {
        return ownWordsLastRead;
    }

    public String getOwnWordsOccupation() {
        return ownWordsOccupation;
    }

    public String getOwnWordsEthnic() {
        return ownWordsEthnic;
    }

    public String getOwnWordsReligion() {
        return ownWordsReligion;
    }

    public String getOwnWordsEducation() {
        return ownWordsEducation;
    }

    public String getOwnWordsPets() {
        return ownWordsPets;
    }

    public String getSeekingGender() {
        return seekingGender;
    }

    public int getSeekingMinAge() {
        return seekingMinAge;
    }

    public int getSeekingMaxAge() {
        return seekingMaxAge;
    }

    public String getSeekingLocation() {
        return seekingLocation;
    }

    public String getSeekingRelationships() {
        return seekingRelationships;
    }

    public int getSeekingMinHeightFeet() {
        return seekingMinHeightFeet;
    }

    public int getSeekingMinHeightInches() {
        return seekingMinHeightInches;
    }

    public int getSeekingMaxHeightFeet() {
        return seekingMaxHeightFeet;
    }

    public int getSeekingMaxHeightInches() {
        return seekingMaxHeightInches;
    }

    public String getSeekingBodyType() {
        return seekingBodyType;
    }

    public String getSeekingFaith() {
        return seekingFaith;
    }

    public String getSeekingSmoke() {
        return seekingSmoke;
    }

    public String getSeekingDrink() {
        return seekingDrink;
    }

    public String getSeekingEthnicity() {
        return seekingEthnicity;
    }

    public String getSeekingHasKids() {
        return seekingHasKids;
    }

    public String getSeekingWantsKids() {
        return seekingWantsKids;
    }

    public String getSeekingOccupation() {
        return seekingOccupation;
    }

    public String getSeekingIncome() {
        return seekingIncome;
    }

    public String getSeekingLanguages() {
        return seekingLanguages;
    }

    public String getSeekingHair() {
        return seekingHair;
    }

    public String getSeekingEyes() {
        return seekingEyes;
    }

    public String getSeekingEducation() {
        return seekingEducation;
    }

    /**
     * Maps a missing bound to 0. With seekLowerAge null this returns 0 while getSeekAgeMin returns
     * null; with 25 stored, both give 25.
     */
    public int getSeekLowerAge() {
        return seekLowerAge != null ? seekLowerAge : 0;
    }

    public Integer getSeekAgeMin() {
        return seekLowerAge;
    }

    /**
     * Applies the same null-to-0 rule as getSeekLowerAge to the upper bound.
     */
    public int getSeekUpperAge() {
        return seekUpperAge != null ? seekUpperAge : 0;
    }

    public Integer getSeekAgeMax() {
        return seekUpperAge;
    }

    public int getSeekMinHeight() {
        return seekMinHeight;
    }

    public int getSeekMaxHeight() {
        return seekMaxHeight;
    }

    public int getSeekHeightMinFeet() {
        return seekHeightMinFeet;
    }

    public int getSeekHeightMinInches() {
        return seekHeightMinInches;
    }

    public int getSeekHeightMaxFeet() {
        return seekHeightMaxFeet;
    }

    public int getSeekHeightMaxInches() {
        return seekHeightMaxInches;
    }

    public String getSeekZipCode() {
        return seekZipCode;
    }

    public int getSeekDistance() {
        return seekDistance;
    }

    public String getSeekBodyType() {
        return seekBodyType;
    }

    /**
     * Alias of getSeekBodyType. This and each renamed getter that follows its original return the
     * same field, so both names always give one value.
     */
    public String getSeekBodyTypes() {
        return seekBodyType;
    }

    public String getSeekMarital() {
        return seekMarital;
    }

    /**
     * Alias of getSeekMarital under a relationship-status name.
     */
    public String getSeekRelationshipStatuses() {
        return seekMarital;
    }

    public String getSeekEthnic() {
        return seekEthnic;
    }

    /**
     * Alias of getSeekEthnic.
     */
    public String getSeekEthnicities() {
        return seekEthnic;
    }

    public String getSeekReligion() {
        return seekReligion;
    }

    /**
     * Alias of getSeekReligion.
     */
    public String getSeekReligions() {
        return seekReligion;
    }

    public String getSeekEducation() {
        return seekEducation;
    }

    /**
     * Alias of getSeekEducation.
     */
    public String getSeekEducationLevels() {
        return seekEducation;
    }

    public String getSeekPoliticalView() {
        return seekPoliticalView;
    }

    /**
     * Alias of getSeekPoliticalView.
     */
    public String getSeekPolitics() {
        return seekPoliticalView;
    }

    public String getSeekSmoke() {
        return seekSmoke;
    }

    /**
     * Alias of getSeekSmoke.
     */
    public String getSeekSmokingHabits() {
        return seekSmoke;
    }

    public String getSeekDrink() {
        return seekDrink;
    }

    /**
     * Alias of getSeekDrink.
     */
    public String getSeekDrinkingHabits() {
        return seekDrink;
    }

    public String getSeekHaveKids() {
        return seekHaveKids;
    }

    /**
     * Alias of getSeekHaveKids.
     */
    public String getSeekHasChildren() {
        return seekHaveKids;
    }

    public String getSeekWantKids() {
        return seekWantKids;
    }

    /**
     * Alias of getSeekWantKids.
     */
    public String getSeekWantsChildren() {
        return seekWantKids;
    }

    /**
     * Income, eye colour and hair colour have no alias getter.
     */
    public String getSeekIncome() {
        return seekIncome;
    }

    public String getSeekEyeColor() {
        return seekEyeColor;
    }

    public String getSeekHairColor() {
        return seekHairColor;
    }

    /** Which profile parts the server highlights (for a completed profile). */
    public static class HighlightSettings implements Serializable {
        /**
         * Each part is null when its key is absent.
         */
        @SerializedName("profileHighlight")
        private Highlight profileHighlight;
        @SerializedName("seekingHighlight")
        private Highlight seekingHighlight;

        public Highlight getProfileHighlight() {
            return profileHighlight;
        }

        public Highlight getSeekingHighlight() {
            return seekingHighlight;
        }
    }

    /** One highlight part: flags and the highlighted attribute groups. */
    public static class Highlight implements Serializable {
        /**
         * All four flags read false when their key is absent.
         */
        @SerializedName("isFullyCompleted")
        private boolean fullyCompleted;
        @SerializedName("isHeightHighlighted")
        private boolean heightHighlighted;
        @SerializedName("isAgeHighlighted")
        private boolean ageHighlighted;
        @SerializedName("isSeekingHighlighted")
        private boolean seekingHighlighted;
        /**
         * Null rather than empty when absent, since no default list is assigned.
         */
        @SerializedName("highlightGroups")
        private List<AttributeGroup> highlightGroups;

        public boolean isFullyCompleted() {
            return fullyCompleted;
        }

        public boolean isHeightHighlighted() {
            return heightHighlighted;
        }

        public boolean isAgeHighlighted() {
            return ageHighlighted;
        }

        public boolean isSeekingHighlighted() {
            return seekingHighlighted;
        }

        public List<AttributeGroup> getHighlightGroups() {
            return highlightGroups;
        }
    }
}
