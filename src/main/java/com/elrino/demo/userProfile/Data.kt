/*
 * Holds one user's profile fields. Gson maps the snake_case JSON keys through @SerializedName, and
 * the class can be passed between Android components in a Parcel. writeToParcel writes the fields
 * in a fixed order, and Creator reads them back in that same order, so any change to one must be
 * made to the other.
 */
package com.elrino.demo.userProfile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(val id: Int, val name: String, val email: String, val mobile: Long, @SerializedName("referral_code") val referralCode: String, val photo: String, @SerializedName("is_brahmin") val isBrahmin: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeLong(mobile)
        parcel.writeString(referralCode)
        parcel.writeString(photo)
        // The boolean is stored as an Int, 1 or 0, and createFromParcel treats any nonzero value
        // as true.
        parcel.writeInt(if (isBrahmin) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            // Reads must follow the write order exactly, and each !! throws if a null string was
            // written.
            return Data(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()
    }
}
