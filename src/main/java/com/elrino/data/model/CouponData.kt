/*
 * Holds one coupon record and makes it Parcelable so it can travel between Android components.
 * writeToParcel writes all thirteen fields in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two sequences must stay aligned.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable

data class CouponData(
    val coupon_id: String?,
    val description: String?,
    val discount_price: String?,
    val items: String?,
    val discounted_price: Float,
    val id: String?,
    val coupon_code: String?,
    val discount_type: String?,
    val start_date: String?,
    val end_date: String?,
    val created_at: String?,
    val updated_at: String?,
    val deleted_at: String?,
) : Parcelable {
    /**
     * discounted_price is the only float and uses writeFloat, while the rest use writeString,
     * which accepts nulls. Adding, removing or reordering a field needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coupon_id)
        parcel.writeString(description)
        parcel.writeString(discount_price)
        parcel.writeString(items)
        parcel.writeFloat(discounted_price)
        parcel.writeString(id)
        parcel.writeString(coupon_code)
        parcel.writeString(discount_type)
        parcel.writeString(start_date)
        parcel.writeString(end_date)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(deleted_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponData> {
        /**
         * Reads are positional: the fifth read must be readFloat to match discounted_price. Any
         * mismatch shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): CouponData {
            return CouponData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<CouponData?> {
            return arrayOfNulls(size)
        }
    }
}
