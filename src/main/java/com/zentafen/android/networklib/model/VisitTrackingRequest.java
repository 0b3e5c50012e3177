/*
 * Request body for a visit event, filled through three setters and written by Gson under the
 * userId, deviceId and appVersion keys; the class has no getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the visit tracking call.
 */
public class VisitTrackingRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("appVersion")
    private String appVersion;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
