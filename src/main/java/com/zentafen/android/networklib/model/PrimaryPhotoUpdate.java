package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON-Patch body that sets or clears a photo's primary flag.
 */
public class PrimaryPhotoUpdate {

    @SerializedName("op")
    private String op =  "replace";
    @SerializedName("path")
    private String path =  "/isPrimary";
    @SerializedName("value")
    private boolean value;

    public PrimaryPhotoUpdate(boolean value) {
        this.value = value;
    }
}
