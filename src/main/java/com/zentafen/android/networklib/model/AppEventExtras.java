/*
 * Collects optional extras for an application event: a caller sets only the fields it needs, and
 * Gson then writes the object to JSON under the names in the annotations.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Free-form extras sent with an application event (TrackingRequest).
 */
public class AppEventExtras {

    @SerializedName("uniqueId")
    private String uniqueId;
    @SerializedName("notificationType")
    private String notificationType;
    @SerializedName("source")
    private String source;
    /**
     * Age and rating are boxed Integers, so an unset value stays null. With Gson's default
     * settings a null field is left out of the JSON rather than sent as 0.
     */
    @SerializedName("age")
    private Integer age;
    @SerializedName("rating")
    private Integer rating;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }
}
