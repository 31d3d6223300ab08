/*
 * Product entry with a name, an integer price and an integer image value that can be sent through
 * an Android Parcel.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable

data class RecyclerHomeData(val product:String,val price:Int,val image:Int):Parcelable{
    /**
     * Reads the fields in the order writeToParcel writes them (string, then two ints); changing
     * either order would shift the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product)
        parcel.writeInt(price)
        parcel.writeInt(image)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecyclerHomeData> {
        override fun createFromParcel(parcel: Parcel): RecyclerHomeData {
            return RecyclerHomeData(parcel)
        }

        override fun newArray(size: Int): Array<RecyclerHomeData?> {
            return arrayOfNulls(size)
        }
    }


}
