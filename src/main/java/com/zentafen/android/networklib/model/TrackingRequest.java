/*
 * Request body for one app event: the constructor sets device id and app version, and setters add
 * the optional user agent, age, event name and extras before sending.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an application event (install, notification opened, rating...).
 */
public class TrackingRequest {

    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("userAgent")
    private String userAgent;
    /**
     * A boxed Integer rather than int, so an unknown age can stay null instead of reading as 0.
     */
    @SerializedName("age")
    private Integer age;
    @SerializedName("eventName")
    private String eventName;
    @SerializedName("extras")
    private AppEventExtras extras;

    public TrackingRequest(String deviceId, String appVersion) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtras(AppEventExtras extras) {
        this.extras = extras;
    }
}
