/*
 * Carries one brahmin's profile as parsed from JSON by Gson, and lets it be passed between Android
 * components as a Parcelable. The secondary constructor reads the parcel in the same field order
 * that writeToParcel writes it. The pujas list is flattened as a count followed by each
 * BrahminPujaTypeData record, and each record embeds its PujaName. The CREATOR companion is the
 * entry point Android uses to rebuild instances.
 */
package com.elrino.data.response.brahminDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BrahminDetailsResponseData(
    val id: Int,
    val name: String,
    val email: String,
    val mobile: Long,
    @SerializedName("referral_code") val referralCode: String,
    @SerializedName("wallet_balance") val walletBalance: String,
    val currency: String,
    val photo : String,
    @SerializedName("is_brahmin") val isBrahmin: Boolean,
    val experience: String,
    val description: String,
    val qualification: String ,
    val status: String?,
    val address: String,
    val rating: Float,
    @SerializedName("brahmin_pujas")val brahminPujas: List<BrahminPujaTypeData>,
    val service_area: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val latitude: String?,
    val longitude: String?,
    var landmark: String?,
    val brahmin_address: String?
) : Parcelable {
    /**
     * Positional reads must match writeToParcel slot for slot; the String fields typed non-null
     * are read with !!, so a null in those slots throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readFloat(),
        mutableListOf<BrahminPujaTypeData>().also { list ->
            repeat(parcel.readInt()) { list.add(BrahminPujaTypeData.createFromParcel(parcel)) }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * With two pujas, the list occupies an int 2 followed by two inline records, each holding id,
     * pujaId, time, fees and then its PujaName, before service_area is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeLong(mobile)
        parcel.writeString(referralCode)
        parcel.writeString(walletBalance)
        parcel.writeString(currency)
        parcel.writeString(photo)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isBrahmin) 1 else 0)
        parcel.writeString(experience)
        parcel.writeString(description)
        parcel.writeString(qualification)
        parcel.writeString(status)
        parcel.writeString(address)
        parcel.writeFloat(rating)
        parcel.writeInt(brahminPujas.size)  // Write the size of the list first
        brahminPujas.forEach { it.writeToParcel(parcel, 0) }  // Write each BrahminPujaTypeData object
        parcel.writeString(service_area)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(landmark)
        parcel.writeString(brahmin_address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrahminDetailsResponseData> {
        override fun createFromParcel(parcel: Parcel): BrahminDetailsResponseData {
            return BrahminDetailsResponseData(parcel)
        }

        override fun newArray(size: Int): Array<BrahminDetailsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
