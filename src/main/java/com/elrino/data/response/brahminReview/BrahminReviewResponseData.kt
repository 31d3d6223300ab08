/*
 * Holds one page of reviews and the total page count. It is parceled as a count-prefixed list of
 * BrahminReviews entries followed by totalPages.
 */
package com.elrino.data.response.brahminReview

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BrahminReviewResponseData(
    val items: List<BrahminReviews>,
    @SerializedName("total_pages")
    val totalPages: Int
) :Parcelable{
    constructor(parcel: Parcel) : this(
        mutableListOf<BrahminReviews>().apply {
            // The count written first says how many entries follow. For example, size 2 reads two
            // entries, and size 0 gives the empty range 1..0, so no entry is read.
            val size: Int = parcel.readInt()
            for (i in 1..size) {
                add(BrahminReviews.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, 0)
        }
        // totalPages follows the list, so the reader must read every item before it can reach this
        // value.
        parcel.writeInt(totalPages)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrahminReviewResponseData> {
        override fun createFromParcel(parcel: Parcel): BrahminReviewResponseData = BrahminReviewResponseData(parcel)
        override fun newArray(size: Int): Array<BrahminReviewResponseData?> = arrayOfNulls(size)
    }

}
