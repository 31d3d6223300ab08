/*
 * Wraps a response made of a success flag, a Data payload and a message, and passes it through a
 * Parcel. The success flag is written first as an Int, then Data's fields directly in the same
 * parcel, then the message. Creator reads them back in that order and hands the middle part to
 * Data.CREATOR.
 */
package com.elrino.demo.userProfile

import android.os.Parcel
import android.os.Parcelable

data class UserProfile(val success: Boolean, val data: Data, val message: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        // No class name or length marker is written here, so the reader must call Data.CREATOR at
        // exactly this position.
        data.writeToParcel(parcel, 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserProfile> {
        override fun createFromParcel(parcel: Parcel): UserProfile {
            // Any nonzero Int becomes true, matching the 1 or 0 that writeToParcel writes.
            return UserProfile(
                parcel.readInt() != 0,
                Data.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = Creator()
    }
}
