/*
 * Pairs a puja's id with its display name and serializes both to a Parcel as an int then a string,
 * the form BrahminPujaTypeData embeds inside its own record.
 */
package com.elrino.data.response.brahminDetails

import android.os.Parcel
import android.os.Parcelable

data class PujaName(
    val id: Int,
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PujaName> {
        /**
         * Reads id then name, matching the order of writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PujaName {
            return PujaName(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PujaName?> {
            return arrayOfNulls(size)
        }
    }
}
