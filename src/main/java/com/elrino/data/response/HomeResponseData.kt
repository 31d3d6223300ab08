/*
 * Moves one home section from Gson into the screens and through Parcels. writeToParcel writes the
 * eight constructor fields in declaration order, and CREATOR.createFromParcel reads them back by
 * position in that same order. Adding, removing or reordering a field therefore means changing the
 * writer, the reader and the constructor call together.
 */
package com.elrino.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One home screen section: section_type picks the row layout, section_name is the key its items
 * are fetched with, and the colours are "#RRGGBB" strings for Color.parseColor. endtime (deals
 * only) is the number of milliseconds left to count down. isLoaded is local state, neither sent
 * by the server nor parcelled.
 */
data class HomeResponseData(
    @SerializedName("section_type")
    val section_type: String?,
    @SerializedName("section_name")
    val section_name: String?,
    @SerializedName("section_title")
    val section_title: String?,
    @SerializedName("background_color")
    val background_color: String,
    @SerializedName("button_text_color")
    val button_text_color: String,
    @SerializedName("button_background_color")
    val button_background_color: String,
    @SerializedName("border_color")
    val border_color: String,
    @SerializedName("endtime")
    val endtime: String?
) : Parcelable {
    /**
     * Declared in the class body, so the data-class equals, hashCode, toString and copy ignore it,
     * and a copy starts at false.
     */
    var isLoaded: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(section_type)
        parcel.writeString(section_name)
        parcel.writeString(section_title)
        parcel.writeString(background_color)
        parcel.writeString(button_text_color)
        parcel.writeString(button_background_color)
        parcel.writeString(border_color)
        parcel.writeString(endtime)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeResponseData> {
        override fun createFromParcel(parcel: Parcel): HomeResponseData {
            // Arguments follow the write order. The four colour reads use !!, so a parcel holding
            // null in any of them throws NullPointerException here.
            return HomeResponseData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
