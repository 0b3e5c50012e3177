package com.zentafen.android.networklib.model.answers

import com.google.gson.annotations.SerializedName
import com.zentafen.android.networklib.model.types.IdProvider

/**
 * An enum of image source. Client uses this attribute to identify the source of image upload.
 */
enum class PhotoSource(private val value: Int) : IdProvider {

    /**
     * Gson writes and reads these as the strings "1".."7", while getValue returns the int. Keep
     * each annotation equal to its constructor value.
     */
    @SerializedName("1")
    Default(1),

    @SerializedName("2")
    Email(2),

    @SerializedName("3")
    MmsSms(3),

    @SerializedName("4")
    Facebook(4),

    @SerializedName("5")
    Other(5),

    @SerializedName("6")
    Unknown(6),

    @SerializedName("7")
    Instagram(7);

    override fun getValue(): Int {
        return value
    }
}
