/*
 * Reads the JSON keys "isSubscribed" and "isTrial" into subscribed and trial; either missing key
 * reads as false, so a bare answer means not subscribed and not in trial.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Subscription status of the user.
 */
public class SubscriptionStatusResponse extends BaseResponse {

    @SerializedName("isSubscribed")
    private boolean subscribed;
    @SerializedName("isTrial")
    private boolean trial;

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isTrial() {
        return trial;
    }
}
