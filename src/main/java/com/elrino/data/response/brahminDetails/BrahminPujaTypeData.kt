/*
 * Holds one puja offered by a brahmin, with its time, fees and nested PujaName, and writes and
 * rebuilds it through a Parcel as an element of the profile's puja list.
 */
package com.elrino.data.response.brahminDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BrahminPujaTypeData(
    val id: Int,
    @SerializedName("puja_id") val pujaId: Int,
    @SerializedName("puja_time") var pujaTime: String,
    @SerializedName("puja_fees") var pujaFees: String,
    @SerializedName("puja_name") val pujaName: PujaName
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(pujaId)
        parcel.writeString(pujaTime)
        parcel.writeString(pujaFees)
        // The PujaName is written inline with no length or null marker, so createFromParcel must
        // read it right after the fees.
        pujaName.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrahminPujaTypeData> {
        override fun createFromParcel(parcel: Parcel): BrahminPujaTypeData {
            // Reads the two ids, then time and fees with !!, mirroring the order of writeToParcel.
            return BrahminPujaTypeData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                PujaName.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BrahminPujaTypeData?> {
            return arrayOfNulls(size)
        }
    }
}
