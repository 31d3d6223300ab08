/*
 * Carries a nullable list of BrahminDataItem entries and a total_pages count through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the same values in the same order,
 * and each non-null item is parceled by BrahminDataItem itself. The framework rebuilds instances
 * through CREATOR.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable

data class BrahminData(
    val items: List<BrahminDataItem?>?,
    val total_pages: Int
):Parcelable {

    // Layout: presence flag, size, then a presence flag before each item
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // The size is read only after a nonzero flag, so a null list uses up exactly one int.
            parcel.readInt().let { size ->
                ArrayList<BrahminDataItem?>(size).apply {
                    repeat(size) {
                        add(if (parcel.readInt() != 0) BrahminDataItem.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            }
        } else null,
        parcel.readInt()) {
    }

    /**
     * Example: items = [A, null] with total_pages 3 writes 1, 2, 1, A's fields, 0, 3, while items
     * = null writes only 0, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // total_pages always comes after the list block, matching the last readInt in the
        // constructor.
        parcel.writeInt(total_pages)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrahminData> {
        override fun createFromParcel(parcel: Parcel): BrahminData {
            return BrahminData(parcel)
        }

        override fun newArray(size: Int): Array<BrahminData?> {
            return arrayOfNulls(size)
        }
    }

}
