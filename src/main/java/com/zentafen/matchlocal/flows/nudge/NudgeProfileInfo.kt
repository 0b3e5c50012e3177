package com.zentafen.matchlocal.flows.nudge

import android.os.Parcel
import android.os.Parcelable

/**
 * userID and handle are read back with !!, so only photoUrl may be absent from the parcel.
 */
data class NudgeProfileInfo(
    val userID: String,
    val handle: String,
    val photoUrl: String?
) : Parcelable {

    /**
     * Constructor used to populate the object from the Parcel object
     */
    constructor(parcel: Parcel) : this(
        userID = parcel.readString()!!,
        handle = parcel.readString()!!,
        photoUrl = parcel.readString()
    )

    /**
     * Method used to write the object to the Parcel object
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in the Parcel constructor: userID, handle,
        // then photoUrl.
        parcel.writeString(this.userID)
        parcel.writeString(this.handle)
        parcel.writeString(this.photoUrl)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * This field is used to instantiate the object from the Parcel object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<NudgeProfileInfo> {

            override fun createFromParcel(parcel: Parcel): NudgeProfileInfo {
                return NudgeProfileInfo(parcel)
            }

            override fun newArray(size: Int): Array<NudgeProfileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
