/*
 * Wraps an optional BrahminDetailsResponseData with a success flag and a message, and writes it to
 * or rebuilds it from a Parcel. The nullable data is preceded by an int flag, so the reader knows
 * whether nested values follow.
 */
package com.elrino.data.response.brahminDetails

import android.os.Parcel
import android.os.Parcelable

data class BrahminDetailsResponse(
    val success: Boolean,
    val data: BrahminDetailsResponseData?,
    val message: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as int 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
        // Presence flag followed by the nested data, if any
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrahminDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): BrahminDetailsResponse {
            // The reads mirror writeToParcel. When the presence flag is 0, no nested values are
            // read, so the next string read is the message.
            return BrahminDetailsResponse(
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) BrahminDetailsResponseData.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BrahminDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
