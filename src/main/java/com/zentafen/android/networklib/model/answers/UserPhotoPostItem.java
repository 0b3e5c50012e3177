/*
 * Immutable photo entry: the constructor fixes all five values, Gson serializes them under the
 * annotated keys, and toString gives a short summary for logs.
 */
package com.zentafen.android.networklib.model.answers;

import com.google.gson.annotations.SerializedName;

/**
 * One photo of a batch upload (base64 data or url).
 */
public class UserPhotoPostItem {

    @SerializedName("isPrimary")
    private boolean isPrimary;
    @SerializedName("caption")
    private String caption;
    @SerializedName("data")
    private String data;
    @SerializedName("url")
    private String url;
    @SerializedName("photoImageSource")
    private PhotoSource photoImageSource;

    public UserPhotoPostItem(boolean isPrimary, String caption, String data, String url, PhotoSource photoImageSource) {
        this.isPrimary = isPrimary;
        this.caption = caption;
        this.data = data;
        this.url = url;
        this.photoImageSource = photoImageSource;
    }

    @Override
    public String toString() {
        // Prints the length of data instead of its contents, so a 50,000-character image string
        // shows as dataLength=50000; null and an empty string both show 0.
        return "UserPhotoPostItem(isPrimary=" + isPrimary + ", caption=" + caption + ", url=" + url
                + ", source=" + photoImageSource + ", dataLength=" + (data == null ? 0 : data.length()) + ")";
    }
}
