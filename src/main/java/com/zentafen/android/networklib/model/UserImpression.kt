/*
 * Gson model for one impression of another member. It holds who the member is, when the impression
 * happened, and their photo, location and status flags. Dates arrive and stay as strings, and
 * nothing here parses them.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName

class UserImpression {

    @SerializedName(value = "userId")
    var userId: String? = null

    @SerializedName(value = "impressionDate")
    var impressionDate: String? = null

    @SerializedName(value = "handle")
    var handle: String? = null

    /**
     * Most numbers and flags are nullable with a non-null default. Gson uses the no-argument
     * constructor, so a missing key keeps the default, while an explicit JSON null sets null.
     */
    @SerializedName(value = "age")
    var age: Int? = 0

    @SerializedName(value = "gender")
    var gender: Int? = 0

    @SerializedName(value = "photoCount")
    var photoCount: Int? = 0

    @SerializedName(value = "primaryPhotoUri")
    var primaryPhotoUri: String? = null

    @SerializedName(value = "primaryPhotoUriType")
    var primaryPhotoUriType: Int? = 0

    @SerializedName(value = "location")
    var location: String? = null

    @SerializedName(value = "lastActiveDate")
    var lastActiveDate: String? = null

    @SerializedName(value = "isNew")
    var isNew: Boolean? = false

    /**
     * This is the only non-nullable flag, so readers need no null check. It stays false when the
     * key is absent.
     */
    @SerializedName(value = "isOnline")
    var isOnline: Boolean = false

    @SerializedName(value = "isAvailableForChat")
    var isAvailableForChat: Boolean? = false

    @SerializedName(value = "isProfileHighlighted")
    var isProfileHighlighted: Boolean? = false

    @SerializedName(value = "isUserProfileVisible")
    var isUserProfileVisible: Boolean? = false

}
