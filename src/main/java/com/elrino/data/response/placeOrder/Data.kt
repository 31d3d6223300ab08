/*
 * Holds a list of Item objects with a total page count and converts it to and from a Parcel: the
 * list size first, then each Item, then totalPages, read back in the same order.
 */
package com.elrino.data.response.placeOrder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    val items: List<Item>,
    @SerializedName("total_pages")
    val totalPages: Int
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes 0 and reads back as an empty list.
        parcel.writeInt(items.size)
        items.forEach() {getItems->
            getItems.writeToParcel(parcel,0)
        }
        parcel.writeInt(totalPages)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val arraySize = parcel.readInt()
                val listItem = ArrayList<Item>(arraySize)
                for (i in 0 until arraySize){
                    val item = Item.CREATOR.createFromParcel(parcel)
                    listItem.add(item)
                }
                return Data(
                    listItem,
                    parcel.readInt()

                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
