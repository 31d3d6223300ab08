/*
 * Carries the success flag and message of a create-review response, and lets Android pass it
 * between components by writing both fields to a Parcel and reading them back.
 */
package com.elrino.data.response.brahminReview.createReview

import android.os.Parcel
import android.os.Parcelable

data class CreateBrahminReview(val success: Boolean, val message: String) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; the boolean travels as an
     * int, so any nonzero value reads as true.
     */
    constructor(source: Parcel) : this(
        source.readInt() != 0,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (success) 1 else 0))
        writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateBrahminReview> = object : Parcelable.Creator<CreateBrahminReview> {
            override fun createFromParcel(source: Parcel): CreateBrahminReview = CreateBrahminReview(source)
            override fun newArray(size: Int): Array<CreateBrahminReview?> = arrayOfNulls(size)
        }
    }
}
