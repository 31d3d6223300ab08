/*
 * Parcels a single puja offering: its ids, fee and time strings, and an optional PujaName. The
 * write order and the constructor's read order must stay identical, and the nested name is guarded
 * by a presence flag.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BrahminPuja(
   val brahmin_id: Int,
    val id: Int,
    val puja_fees: String?,
    val puja_id: Int,
    val puja_name: PujaName?,
    val puja_time: String?
): Parcelable{
    /**
     * The fifth read is the puja_name flag. Only when it is nonzero does PujaName's creator
     * consume the nested fields, before puja_time is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcelableCreator<PujaName>().createFromParcel(parcel) else null,
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(brahmin_id)
        parcel.writeInt(id)
        parcel.writeString(puja_fees)
        parcel.writeInt(puja_id)
        // For example, a missing name writes a single 0 and puja_time follows directly, while a
        // present name writes 1 followed by the name's own fields.
        if (puja_name != null) {
            parcel.writeInt(1)
            puja_name.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(puja_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrahminPuja> {
        override fun createFromParcel(parcel: Parcel): BrahminPuja {
            return BrahminPuja(parcel)
        }

        override fun newArray(size: Int): Array<BrahminPuja?> {
            return arrayOfNulls(size)
        }
    }
}
