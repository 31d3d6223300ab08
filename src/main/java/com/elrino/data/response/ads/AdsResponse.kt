/*
 * Carries a success flag, a list of ad entries and a message, and flattens them into an Android
 * Parcel and back. Values must be read in exactly the order they are written.
 */
package com.elrino.data.response.ads

import android.os.Parcel
import android.os.Parcelable

data class AdsResponse(

    val success : Boolean,

    val data : List<AdsResponseData>,

    val message : String

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AdsResponse> {
        override fun createFromParcel(parcel: Parcel): AdsResponse {
            return AdsResponse(
                parcel.readInt() != 0,
                MutableList(parcel.readInt()) { AdsResponseData.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        // The count goes first so createFromParcel knows how many entries to read; for example, a
        // size of 3 makes MutableList call AdsResponseData's creator three times before the
        // message is read.
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(message)
    }
}
