/*
 * Models an email-invoice reply, made of a success flag and a message, and makes it Parcelable by
 * writing and reading those two fields in one fixed order.
 */
package com.elrino.data.response.emailInvoice

import android.os.Parcel
import android.os.Parcelable

data class EmailInvoiceResponse(
    val success: Boolean,
    val message: String

):Parcelable{
    /**
     * The message must be non-null in the Parcel, or the !! throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!
    ) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<EmailInvoiceResponse> {
        override fun createFromParcel(parcel: Parcel): EmailInvoiceResponse {
            return EmailInvoiceResponse(parcel)
        }

        override fun newArray(size: Int): Array<EmailInvoiceResponse?> {
            return arrayOfNulls(size)
        }
    }

}
