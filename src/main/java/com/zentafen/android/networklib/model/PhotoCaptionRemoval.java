package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON-Patch body that removes a photo's caption.
 */
public class PhotoCaptionRemoval {

    @SerializedName("op")
    private String op =  "remove";
    @SerializedName("path")
    private String path =  "/caption";
}
