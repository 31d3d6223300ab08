/*
 * Holds one review parsed by Gson, with @SerializedName mapping snake_case JSON keys to these
 * properties. It parcels its seven fields in declaration order.
 */
package com.elrino.data.response.brahminReview

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BrahminReviews(
    val id: Int,
    @SerializedName("user_name")
    val userName: String,
    val review: String,
    val rating: String,
    @SerializedName("can_edit")
    val canEdit: Boolean,
    val title: String,
    @SerializedName("review_date")
    val reviewDate: String) :Parcelable{

    /**
     * Reads in exactly the order writeToParcel writes. Changing one side without the other shifts
     * every later field, and each readString()!! throws if a null string was stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userName)
        parcel.writeString(review)
        // rating is kept as a String and passed through unchanged, not parsed as a number.
        parcel.writeString(rating)
        // The Boolean is stored as an int: true becomes 1, and the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (canEdit) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(reviewDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BrahminReviewResponseData calls this CREATOR directly to rebuild each list entry from the
     * shared parcel.
     */
    companion object CREATOR : Parcelable.Creator<BrahminReviews> {
        override fun createFromParcel(parcel: Parcel): BrahminReviews {
            return BrahminReviews(parcel)
        }

        override fun newArray(size: Int): Array<BrahminReviews?> {
            return arrayOfNulls(size)
        }
    }

}
