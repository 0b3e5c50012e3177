package com.zentafen.matchlocal.flows.newonboarding.photos

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * A photo the member picked during onboarding: its picture (and cropped copy), caption, place in
 * the photo grid, whether it is the primary photo and whether it was uploaded already. Passed
 * between screens as a Parcelable ("KEY_DATA").
 */
data class PhotoData(
    val id: String = UUID.randomUUID().toString(),
    val uri: Uri? = null,
    val croppedUri: Uri? = null,
    val caption: String? = null,
    @get:JvmName("getIsPrimary")
    val isPrimary: Boolean? = false,
    val slotNumber: Int = 0,
    val order: Int = 0,
    val uploaded: Boolean? = false,
    val origin: PhotoOrigin = PhotoOrigin.GALLERY
) : Parcelable {

    /** A grid slot holding a picture rather than an empty "add" slot. */
    val isAddedPhoto: Boolean
        get() = uri != null && uri != Uri.EMPTY

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(uri, flags)
        dest.writeParcelable(croppedUri, flags)
        dest.writeString(caption)
        dest.writeValue(isPrimary)
        dest.writeInt(slotNumber)
        dest.writeInt(order)
        dest.writeValue(uploaded)
        dest.writeString(origin.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoData> = object : Parcelable.Creator<PhotoData> {
            override fun createFromParcel(source: Parcel): PhotoData = PhotoData(
                id = source.readString() ?: UUID.randomUUID().toString(),
                uri = source.readParcelable(Uri::class.java.classLoader),
                croppedUri = source.readParcelable(Uri::class.java.classLoader),
                caption = source.readString(),
                isPrimary = source.readValue(Boolean::class.java.classLoader) as Boolean?,
                slotNumber = source.readInt(),
                order = source.readInt(),
                uploaded = source.readValue(Boolean::class.java.classLoader) as Boolean?,
                origin = PhotoOrigin.valueOf(source.readString() ?: PhotoOrigin.GALLERY.name)
            )

            override fun newArray(size: Int): Array<PhotoData?> = arrayOfNulls(size)
        }
    }
}
