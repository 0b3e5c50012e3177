/*
 * Gson model of the upload answer: photoId and url as strings, plus message, each null when its
 * key is absent.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a photo upload.
 */
public class PhotoUploadResponse extends BaseResponse {

    @SerializedName("photoId")
    private String photoId;
    @SerializedName("url")
    private String url;

    public String getPhotoId() {
        return photoId;
    }

    public String getUrl() {
        return url;
    }
}
