/*
 * Wraps a create-brahmin result made of a success flag, an optional BrahminCreateResponseData
 * payload and a message, and parcels them in a fixed order so that the Parcel constructor can
 * rebuild the same object.
 */
package com.elrino.data.response.createBrahmin

import android.os.Parcel
import android.os.Parcelable

data class BrahminCreateResponse(
    val success: Boolean,
    val data: BrahminCreateResponseData?,
    val message: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt() != 0,
        // a leading flag marks whether data is present
        if (source.readInt() != 0) BrahminCreateResponseData.CREATOR.createFromParcel(source) else null,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt((if (success) 1 else 0))
            // Writes 1 and then the payload, or 0 alone, matching the flag the constructor reads.
            // Without this marker, the reader would treat payload bytes as the flag.
            if (data != null) {
                writeInt(1)
                data.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(message)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrahminCreateResponse> =
            object : Parcelable.Creator<BrahminCreateResponse> {
                override fun createFromParcel(source: Parcel): BrahminCreateResponse =
                    BrahminCreateResponse(source)

                override fun newArray(size: Int): Array<BrahminCreateResponse?> = arrayOfNulls(size)
            }
    }
}
