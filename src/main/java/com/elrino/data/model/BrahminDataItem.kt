/*
 * Makes a single entry, with its contact details, rating, puja list and review list, transferable
 * through an Android Parcel. Fields are read in the order the data class declares them, which is
 * also the order writeToParcel writes them. The two lists are rebuilt element by element, handing
 * each present element to BrahminPuja or BrahminReviews. Changing, adding or reordering a field
 * therefore requires the same edit on both the read side and the write side.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable

import com.elrino.data.response.brahminReview.BrahminReviews

data class BrahminDataItem(
    val address: String?,
    val city: String?,
    val state: String?,
    val brahmin_pujas: List<BrahminPuja?>,
    val description: String?,
    val email: String?,
    val experience: String?,
    val id: Int,
    val mobile: String?,
    val name: String?,
    val photo: String?,
    val qualification: String?,
    val rating: Float,
    var can_review: Boolean,
    var reviews: List<BrahminReviews?>
):Parcelable {

    // Lists are written as size followed by a presence flag before each element
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { size ->
            ArrayList<BrahminPuja?>(size).apply {
                // A negative size, which happens when the reads have drifted out of step with the
                // writes, makes the ArrayList constructor throw before any element is read.
                repeat(size) {
                    // The element's flag decides whether its CREATOR consumes the following fields
                    // or null is added and nothing more is read.
                    add(if (parcel.readInt() != 0) BrahminPuja.CREATOR.createFromParcel(parcel) else null)
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            ArrayList<BrahminReviews?>(size).apply {
                repeat(size) {
                    add(if (parcel.readInt() != 0) BrahminReviews.CREATOR.createFromParcel(parcel) else null)
                }
            }
        }) {
    }

    /**
     * Any field written out of the constructor's order shifts every later read, so the values
     * after it are read back as the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        // brahmin_pujas and reviews are non-null, unlike BrahminData.items, so no outer presence
        // flag comes before the size. For example, two pujas where the second is null write 2, 1,
        // the first puja's fields, then 0.
        parcel.writeInt(brahmin_pujas.size)
        for (puja in brahmin_pujas) {
            if (puja != null) {
                parcel.writeInt(1)
                puja.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeString(description)
        parcel.writeString(email)
        parcel.writeString(experience)
        parcel.writeInt(id)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeString(qualification)
        parcel.writeFloat(rating)
        // Booleans are written as 1 or 0, and the constructor treats any nonzero int as true.
        parcel.writeInt(if (can_review) 1 else 0)
        // reviews is a var, but its contents at the moment of writing are what the receiver gets.
        parcel.writeInt(reviews.size)
        for (review in reviews) {
            if (review != null) {
                parcel.writeInt(1)
                review.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrahminDataItem> {
        override fun createFromParcel(parcel: Parcel): BrahminDataItem {
            return BrahminDataItem(parcel)
        }

        override fun newArray(size: Int): Array<BrahminDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
