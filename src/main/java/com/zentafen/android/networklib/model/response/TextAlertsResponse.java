/*
 * Reads two switches and a phone number from the text alerts answer, each under its own key;
 * missing switches read as false and a missing number as null.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Text alerts settings.
 */
public class TextAlertsResponse extends BaseResponse {

    @SerializedName("textAlertsEnabled")
    private boolean textAlertsEnabled;
    @SerializedName("inAppBaubleEnabled")
    private boolean inAppBaubleEnabled;
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public boolean isTextAlertsEnabled() {
        return textAlertsEnabled;
    }

    public boolean isInAppBaubleEnabled() {
        return inAppBaubleEnabled;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
