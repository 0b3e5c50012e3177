package com.zentafen.android.networklib.model.answers

import com.google.gson.annotations.SerializedName

/**
 * Request item for posting a user photo.
 */
data class UserPhotosV2PostRequestItem(
    @SerializedName("isPrimary") private val isPrimary: Boolean,
    @SerializedName("caption") private val caption: String,
    @SerializedName("data") private val data: String,
    @SerializedName("url") private val url: String,
    @SerializedName("photoImageSource") private val photoImageSource: PhotoSource
)
