/*
 * Wraps a place-order reply (success flag, optional Data payload and message) as a Parcelable.
 * Data is nested inline in the same parcel stream, behind a presence flag.
 */
package com.elrino.data.response.placeOrder

import android.os.Parcel
import android.os.Parcelable

data class PlaceOrderResponse(
    val success: Boolean,
    val data: Data?,
    val message: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0, then read back with != 0.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(if (data == null) 0 else 1)
        // Data writes its own fields here, so its format must match what Data.CREATOR reads.
        data?.writeToParcel(parcel, 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceOrderResponse> {
        override fun createFromParcel(parcel: Parcel): PlaceOrderResponse {
            // Reads success, then the flag, and consumes Data only when the flag is nonzero, then
            // reads message.
            return PlaceOrderResponse(
                success = parcel.readInt() != 0,
                data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                message = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlaceOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
