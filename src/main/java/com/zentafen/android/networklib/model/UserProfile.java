/*
 * Java-serializable profile graph that Gson builds from the profile endpoint's JSON: the top level
 * holds the session User, nested summaries, attributes, preferences, photos and status strings,
 * and each nested type is a static Serializable class of its own. Almost every member is a getter;
 * the only setters are for the hidden-from-search and blocked flags. Two pairs of accessors are
 * aliases over one field each, connectionHistory and hiddenFromSearch, so writing through either
 * name changes what both report.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.activity.ActivityInfo;
import com.zentafen.android.networklib.model.connection.ConnectionHistory;
import com.zentafen.android.networklib.model.extras.ProfileFlags;
import com.zentafen.android.networklib.model.extras.ProfileTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A member's full (G4) profile as the profile endpoint returns it; also stored by AppPreferences as JSON.
 */
public class UserProfile implements Serializable {

    @SerializedName("user")
    private User user;
    @SerializedName("summary")
    private Summary summary;
    @SerializedName("basicInfo")
    private BasicInfo basicInfo;
    @SerializedName("activityInfo")
    private ActivityInfo activityInfo;
    @SerializedName("attributes")
    private Attributes attributes;
    @SerializedName("profileFlags")
    private ProfileFlags profileFlags;
    /**
     * Starts as an empty list, so a profile whose JSON lacks profileTags still hands callers a
     * list they can iterate.
     */
    @SerializedName("profileTags")
    private ArrayList<ProfileTag> profileTags = new ArrayList<>();
    @SerializedName("promotions")
    private Promotions promotions;
    @SerializedName("seekPreferences")
    private SeekPreferences seekPreferences;
    @SerializedName("fullProfile")
    private FullProfile fullProfile;
    @SerializedName("connectionHistory")
    private ConnectionHistory connectionHistory;
    /**
     * Same empty-list default as profileTags, so the photo list exists even when the response has
     * no photos key.
     */
    @SerializedName("photos")
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Kept apart from photos; nothing here checks that the primary photo is one of the list's
     * entries.
     */
    @SerializedName("primaryPhoto")
    private Photo primaryPhoto;
    @SerializedName("matchMeInfo")
    private MatchMeInfo matchMeInfo;
    @SerializedName("description")
    private String description;
    @SerializedName("displayLocation")
    private String displayLocation;
    @SerializedName("location")
    private String location;
    /**
     * These status values stay the server's strings with no enum, so an unknown value still loads.
     */
    @SerializedName("matchPhoneStatus")
    private String matchPhoneStatus;
    @SerializedName("matchMeStatus")
    private String matchMeStatus;
    @SerializedName("privateModeStatus")
    private String privateModeStatus;
    /**
     * Backs both the hidden and the removed accessor pairs below; a missing key reads as false.
     */
    @SerializedName("isHiddenFromSearch")
    private boolean hiddenFromSearch;
    @SerializedName("isBlocked")
    private boolean blocked;

    public User getUser() {
        return user;
    }

    public Summary getSummary() {
        return summary;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public ProfileFlags getProfileFlags() {
        return profileFlags;
    }

    public ArrayList<ProfileTag> getProfileTags() {
        return profileTags;
    }

    public Promotions getPromotions() {
        return promotions;
    }

    public SeekPreferences getSeekPreferences() {
        return seekPreferences;
    }

    public FullProfile getFullProfile() {
        return fullProfile;
    }

    public ConnectionHistory getConnectionHistory() {
        return connectionHistory;
    }

    /**
     * Alias of getConnectionHistory: both return the same connectionHistory object.
     */
    public ConnectionHistory getConnectionsHistoryStatus() {
        return connectionHistory;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public Photo getPrimaryPhoto() {
        return primaryPhoto;
    }

    public MatchMeInfo getMatchMeInfo() {
        return matchMeInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayLocation() {
        return displayLocation;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchPhoneStatus() {
        return matchPhoneStatus;
    }

    public String getMatchMeStatus() {
        return matchMeStatus;
    }

    public String getPrivateModeStatus() {
        return privateModeStatus;
    }

    public boolean isHiddenFromSearch() {
        return hiddenFromSearch;
    }

    public void setHiddenFromSearch(boolean hiddenFromSearch) {
        this.hiddenFromSearch = hiddenFromSearch;
    }

    /**
     * Alias for isHiddenFromSearch over the same field; removed and hidden are one flag in this
     * model.
     */
    public boolean isRemovedFromSearch() {
        return hiddenFromSearch;
    }

    /**
     * Writes hiddenFromSearch, so a call here is seen by isHiddenFromSearch and the reverse.
     */
    public void setRemovedFromSearch(boolean hiddenFromSearch) {
        this.hiddenFromSearch = hiddenFromSearch;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Changes only this object's flag; nothing here sends the change to the server.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** Short summary of the member. */
    public static class Summary implements Serializable {

        /**
         * The summary carries its own userId and handle, separate from the top-level user field;
         * nothing here keeps the two in step.
         */
        @SerializedName("userId")
        private String userId;
        @SerializedName("handle")
        private String handle;
        /**
         * online and lastActiveDate repeat what ActivityInfo also holds; each copy is filled
         * independently from its own JSON keys.
         */
        @SerializedName("isOnline")
        private boolean online;
        @SerializedName("lastActiveDate")
        private String lastActiveDate;
        /**
         * Null when the summary JSON has no verification object, so check before calling
         * getStatus.
         */
        @SerializedName("verification")
        private Verification verification;
        @SerializedName("seeking")
        private Seeking seeking;

        public String getUserId() {
            return userId;
        }

        public String getHandle() {
            return handle;
        }

        public boolean isOnline() {
            return online;
        }

        public String getLastActiveDate() {
            return lastActiveDate;
        }

        public Verification getVerification() {
            return verification;
        }

        public Seeking getSeeking() {
            return seeking;
        }
    }

    /** Photo verification state (1 = verified). */
    public static class Verification implements Serializable {

        /**
         * A missing status key leaves 0, which is not the verified value 1.
         */
        @SerializedName("status")
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /** Whom the member seeks: gender id (1 = men) and age range. */
    public static class Seeking implements Serializable {

        /**
         * Gender as a plain int here, unlike BasicInfo, which wraps its gender in GenderValue.
         */
        @SerializedName("gender")
        private int gender;
        /**
         * minAge and maxAge come straight from the server; nothing here enforces minAge <= maxAge.
         */
        @SerializedName("minAge")
        private int minAge;
        @SerializedName("maxAge")
        private int maxAge;

        public int getGender() {
            return gender;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }
    }

    /** Name, place and gender shown on the profile. */
    public static class BasicInfo implements Serializable {

        @SerializedName("displayName")
        private String displayName;
        @SerializedName("location")
        private String location;
        /**
         * Arrives as a nested object holding value, so a male member reads as
         * getGender().getValue() == 1.
         */
        @SerializedName("gender")
        private GenderValue gender;

        public String getDisplayName() {
            return displayName;
        }

        public String getLocation() {
            return location;
        }

        public GenderValue getGender() {
            return gender;
        }
    }

    /** A gender id (1 = male). */
    public static class GenderValue implements Serializable {

        @SerializedName("value")
        private int value;

        public int getValue() {
            return value;
        }
    }

    /** The member's answers (attribute id -> answer ids), text answers, height and match preferences. */
    public static class Attributes implements Serializable {

        /**
         * The three lists default to empty when their keys are missing; attributeValues holds the
         * member's own answers and preferenceAttributeIds the answers sought, each entry keyed by
         * attribute id.
         */
        @SerializedName("attributeValues")
        private List<AttributeValues> attributeValues = new ArrayList<>();
        @SerializedName("preferenceAttributeIds")
        private List<AttributeIds> preferenceAttributeIds = new ArrayList<>();
        @SerializedName("textAttributes")
        private List<TextAttribute> textAttributes = new ArrayList<>();
        /**
         * height and matchPreferences have no default and stay null when their keys are absent.
         */
        @SerializedName("height")
        private Height height;
        @SerializedName("matchPreferences")
        private MatchPreferences matchPreferences;

        public List<AttributeValues> getAttributeValues() {
            return attributeValues;
        }

        public List<AttributeIds> getPreferenceAttributeIds() {
            return preferenceAttributeIds;
        }

        public List<TextAttribute> getTextAttributes() {
            return textAttributes;
        }

        public Height getHeight() {
            return height;
        }

        public MatchPreferences getMatchPreferences() {
            return matchPreferences;
        }
    }

    /** One attribute with its answer ids; destructures as (id, values). */
    public static abstract class ProfileAttribute implements Serializable {

        @SerializedName("id")
        private int id;
        /**
         * A list because one attribute can carry several answer ids, for example values [3, 7];
         * defaults to empty when the key is absent.
         */
        @SerializedName("values")
        private List<Integer> values = new ArrayList<>();

        public int getId() {
            return id;
        }

        public List<Integer> getValues() {
            return values;
        }

        /**
         * Kotlin destructuring such as val (id, values) = attr calls component1 and component2,
         * which return the same fields as getId and getValues.
         */
        public int component1() {
            return id;
        }

        public List<Integer> component2() {
            return values;
        }
    }

    /** The member's own answers for one attribute. */
    public static class AttributeValues extends ProfileAttribute {
    }

    /** The answers the member prefers in a match for one attribute. */
    public static class AttributeIds extends ProfileAttribute {
    }

    /** A free-text answer. */
    public static class TextAttribute implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("value")
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /** A height: value in inches (unit 0) or centimetres (other units). */
    public static class Height implements Serializable {

        /**
         * For example value 68 with unit 0 is 68 inches, while 172.7 with unit 1 is centimetres;
         * read unit before converting.
         */
        @SerializedName("value")
        private double value;
        @SerializedName("unit")
        private int unit;

        public double getValue() {
            return value;
        }

        public int getUnit() {
            return unit;
        }
    }

    /** Distance and height range preferred in a match (distanceUnit 0 = miles; heightUnit as Height.unit). */
    public static class MatchPreferences implements Serializable {

        /**
         * An int in distanceUnit's scale, so 25 with distanceUnit 0 means 25 miles.
         */
        @SerializedName("distance")
        private int distance;
        @SerializedName("distanceUnit")
        private int distanceUnit;
        @SerializedName("heightUnit")
        private int heightUnit;
        /**
         * Bounds are floats in heightUnit's scale, for example 60 to 72 when heightUnit is 0;
         * compare a member's double Height.value only after converting it to that unit.
         */
        @SerializedName("minHeight")
        private float minHeight;
        @SerializedName("maxHeight")
        private float maxHeight;

        public int getDistance() {
            return distance;
        }

        public int getDistanceUnit() {
            return distanceUnit;
        }

        public int getHeightUnit() {
            return heightUnit;
        }

        public float getMinHeight() {
            return minHeight;
        }

        public float getMaxHeight() {
            return maxHeight;
        }
    }

    /** Paid promotions active on the profile. */
    public static class Promotions implements Serializable {

        /**
         * spotlight and featured are primitive booleans, false when their keys are missing.
         */
        @SerializedName("isSpotlight")
        private boolean spotlight;
        @SerializedName("isFeatured")
        private boolean featured;

        public boolean isSpotlight() {
            return spotlight;
        }

        public boolean isFeatured() {
            return featured;
        }
    }

    /** The member's seek preferences. */
    public static class SeekPreferences implements Serializable {

        /**
         * Null when the key is missing; fullProfile.seekProfile is a second AgeRange filled
         * separately from its own key.
         */
        @SerializedName("ageRange")
        private AgeRange ageRange;

        public AgeRange getAgeRange() {
            return ageRange;
        }
    }

    /** An age range. */
    public static class AgeRange implements Serializable {

        /**
         * Both bounds are ints read as sent; a missing key gives 0.
         */
        @SerializedName("lowerAge")
        private int lowerAge;
        @SerializedName("upperAge")
        private int upperAge;

        public int getLowerAge() {
            return lowerAge;
        }

        public int getUpperAge() {
            return upperAge;
        }
    }

    /** The extended profile part. */
    public static class FullProfile implements Serializable {

        @SerializedName("seekProfile")
        private AgeRange seekProfile;

        public AgeRange getSeekProfile() {
            return seekProfile;
        }
    }

    /** Match Me dates (ISO strings). */
    public static class MatchMeInfo implements Serializable {

        /**
         * Parsing into dates is left to callers; null means the server sent no date.
         */
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("ratedDate")
        private String ratedDate;

        public String getEndDate() {
            return endDate;
        }

        public String getRatedDate() {
            return ratedDate;
        }
    }
}
