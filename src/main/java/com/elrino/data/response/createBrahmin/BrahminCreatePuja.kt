/*
 * Holds one puja entry with its ids, time, fee and nested PujaName, mapped from JSON through
 * Gson's SerializedName keys, and flattens it into a Parcel. The secondary constructor must read
 * the fields in exactly the order that writeToParcel writes them.
 */
package com.elrino.data.response.createBrahmin

import android.os.Parcel
import android.os.Parcelable
import com.elrino.data.response.brahminDetails.PujaName
import com.google.gson.annotations.SerializedName

data class BrahminCreatePuja(
    val id: Int,
    @SerializedName("puja_id") val pujaId: Int,
    @SerializedName("puja_time") val pujaTime: String,
    @SerializedName("puja_fees") val pujaFees: String,
    @SerializedName("puja_name") val pujaName: PujaName
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        PujaName.CREATOR.createFromParcel(source)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeInt(this.pujaId)
        dest.writeString(this.pujaTime)
        dest.writeString(this.pujaFees)
        // The nested PujaName is written inline with no presence flag, so at this point the
        // constructor hands the same Parcel straight to PujaName.CREATOR.
        this.pujaName.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrahminCreatePuja> = object : Parcelable.Creator<BrahminCreatePuja> {
            override fun createFromParcel(source: Parcel): BrahminCreatePuja = BrahminCreatePuja(source)
            override fun newArray(size: Int): Array<BrahminCreatePuja?> = arrayOfNulls(size)
        }
    }
}
