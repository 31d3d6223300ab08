/*
 * Holds the server's reply to a review request: an optional data payload, a message and a success
 * flag. It is Parcelable because writeToParcel and the parcel constructor write and read the
 * fields in one fixed order.
 */
package com.elrino.data.response.brahminReview

import android.os.Parcel
import android.os.Parcelable

data class BrahminReviewResponse(
    val `data`: BrahminReviewResponseData?,
    val message: String,
    val success: Boolean
) :Parcelable{
    /**
     * Reads the fields in the order writeToParcel writes them. A leading 0 gives null data, and
     * readString()!! throws if the message slot holds null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) BrahminReviewResponseData.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence marker followed by the nested data
        if (data != null) {
            parcel.writeInt(1)
            // The nested data is written inline, so its layout must match what
            // BrahminReviewResponseData.CREATOR reads next.
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrahminReviewResponse> {
        override fun createFromParcel(parcel: Parcel): BrahminReviewResponse = BrahminReviewResponse(parcel)
        override fun newArray(size: Int): Array<BrahminReviewResponse?> = arrayOfNulls(size)
    }

}
