/*
 * Holds one saved address and makes it Parcelable through a hand-written Parcel constructor and a
 * writeToParcel method that must stay in step. The Parcel keeps no field names, so both sides
 * handle all twenty-one fields in declaration order. Strings and ints are written directly, and
 * the boolean is stored as an int. CREATOR delegates to the Parcel constructor.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable

data class DefaultAddress(
    val address_type: String,
    val city: String,
    val country: String,
    val created_at: String,
    val default: Boolean,
    val deleted_at: String?,
    val first_name: String,
    val id: Int,
    val landmark: String?,
    val last_name: String,
    val latitude: String?,
    val longitude: String?,
    val mobile: String?,
    val state: String,
    val street: String,
    val street2: String?,
    val table_id: Int,
    val table_type: String,
    val updated_at: String,
    val user_id: Int,
    val zip: String
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The !! on non-nullable strings
     * throws if the Parcel held null there, while nullable fields such as deleted_at and street2
     * pass null through.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address_type)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(created_at)
        // default is written as 1 or 0, and the constructor maps any nonzero int back to true.
        parcel.writeInt(if (default) 1 else 0)
        parcel.writeString(deleted_at)
        parcel.writeString(first_name)
        parcel.writeInt(id)
        parcel.writeString(landmark)
        parcel.writeString(last_name)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(mobile)
        parcel.writeString(state)
        parcel.writeString(street)
        parcel.writeString(street2)
        // Ints are interleaved with strings, so moving one write without moving its matching read
        // shifts every later field.
        parcel.writeInt(table_id)
        parcel.writeString(table_type)
        parcel.writeString(updated_at)
        parcel.writeInt(user_id)
        parcel.writeString(zip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultAddress> {
        override fun createFromParcel(parcel: Parcel): DefaultAddress {
            // Reading is delegated to the secondary constructor, so the field order is defined in
            // one place.
            return DefaultAddress(parcel)
        }

        override fun newArray(size: Int): Array<DefaultAddress?> {
            return arrayOfNulls(size)
        }
    }
}
