/*
 * Holds the success flag and message of a payment response as a Parcelable; the Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package com.elrino.data.response.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentResponse(
    val success: Boolean,
    val message: String

):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!
    ) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0; on read, any nonzero int counts as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<PaymentResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentResponse {
            return PaymentResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentResponse?> {
            return arrayOfNulls(size)
        }
    }

}
