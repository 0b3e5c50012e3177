/*
 * Response adding subscription state to BaseResponse; paidThroughDate stays the server's raw
 * string, and subscriber reads false when the isSubscriber key is missing.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Subscription state summary of the user.
 */
public class SubscriptionSummary extends BaseResponse {

    @SerializedName("isSubscriber")
    private boolean subscriber;
    @SerializedName("paidThroughDate")
    private String paidThroughDate;

    public boolean isSubscriber() {
        return subscriber;
    }

    public String getPaidThroughDate() {
        return paidThroughDate;
    }
}
