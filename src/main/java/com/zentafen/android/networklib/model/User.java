package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The logged-in member as the server describes him (session/user calls). CurrentUser adds the profile fields.
 */
public class User implements Settings, UserInfo, Serializable {

    @SerializedName("userId")
    private String userId;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("profileStatus")
    private String profileStatus;
    @SerializedName("approvalStatus")
    private String approvalStatus;
    @SerializedName("rateCode")
    private String rateCode;
    @SerializedName("promoId")
    private String promoId;
    @SerializedName("mobileToken")
    private String mobileToken;
    @SerializedName("siteUrl")
    private String siteUrl;
    @SerializedName("subscribeUrl")
    private String subscribeUrl;
    @SerializedName("baseUrl")
    private String baseUrl;
    @SerializedName("wowProfiles")
    private List<ProfileModel> wowProfiles;

    public String getUserId() {
        return userId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getRateCode() {
        return rateCode;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<ProfileModel> getWowProfiles() {
        return wowProfiles;
    }

    public void setWowProfiles(List<ProfileModel> wowProfiles) {
        this.wowProfiles = wowProfiles;
    }

    /** Same id as getUserId(), the member id used in web links and message posts. */
    public String getId() {
        return userId;
    }

    /**
     * A user is valid once the server gave him a member id (a logged-in member).
     */
    @Override
    public boolean isValid() {
        return userId != null && !userId.isEmpty();
    }
}
