/*
 * Holds one ad entry and writes it to or rebuilds it from a Parcel. Gson fills mediaType from the
 * JSON key media_type.
 */
package com.elrino.data.response.ads

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AdsResponseData(

    val id : Int,

    val title : String,

    val description : String,

    @SerializedName("media_type")
    val mediaType : String,

    val media : String

) : Parcelable  {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel stores bare values without names, so this write order must match the read order
        // in createFromParcel: the int id, then the four strings.
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(mediaType)
        dest.writeString(media)
    }

    companion object CREATOR : Parcelable.Creator<AdsResponseData> {
        /**
         * The !! on each readString makes a null string in the Parcel throw here, rather than
         * produce an entry with a missing field.
         */
        override fun createFromParcel(parcel: Parcel): AdsResponseData {
            return AdsResponseData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdsResponseData?> {
            return arrayOfNulls(size)
        }
    }


}
