/*
 * Models the brahmin profile returned after creation: contact and wallet fields, profile text, an
 * optional status and rating, and the list of offered pujas, with Gson keys for the snake_case
 * fields. writeToParcel and the Parcel constructor work as a pair and must list the fields in
 * identical order and encoding. Adding or moving a field in one without the other shifts every
 * later read.
 */
package com.elrino.data.response.createBrahmin

import android.os.Parcel
import android.os.Parcelable
import com.elrino.data.model.BrahminPuja
import com.google.gson.annotations.SerializedName

data class BrahminCreateResponseData(
    val id: Int,
    val name: String,
    val email: String,
    val mobile: Long,
    @SerializedName("referral_code") val referralCode: String,
    @SerializedName("wallet_balance") val walletBalance: String,
    val currency: String,
    val photo: String,
    @SerializedName("is_brahmin") val isBrahmin: Boolean,
    val experience: String,
    val description: String,
    val qualification: String,
    val status: String?,
    val address: String,
    val rating: Float?,
    @SerializedName("brahmin_pujas") val brahminPujas: List<BrahminPuja>
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt() != 0,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        // a leading flag marks whether the rating is present
        if (source.readInt() != 0) source.readFloat() else null,
        source.readInt().let { size ->
            ArrayList<BrahminPuja>(size).apply {
                // The count written before the list sizes the ArrayList, and BrahminPuja's own
                // creator reads each element. An empty list is read as a count of 0 followed by no
                // elements.
                repeat(size) { add(BrahminPuja.CREATOR.createFromParcel(source)) }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(email)
            writeLong(mobile)
            writeString(referralCode)
            writeString(walletBalance)
            writeString(currency)
            writeString(photo)
            // isBrahmin travels as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isBrahmin) 1 else 0)
            writeString(experience)
            writeString(description)
            writeString(qualification)
            // status is nullable and writeString accepts null, so unlike rating it needs no
            // presence flag.
            writeString(status)
            writeString(address)
            // Rating writes a presence int before the float, mirroring the reader. For example, a
            // rating of 4.5 writes 1 and then 4.5, while null writes only 0.
            if (rating != null) {
                writeInt(1)
                writeFloat(rating)
            } else {
                writeInt(0)
            }
            writeInt(brahminPujas.size)
            for (puja in brahminPujas) {
                puja.writeToParcel(this, 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrahminCreateResponseData> =
            object : Parcelable.Creator<BrahminCreateResponseData> {
                override fun createFromParcel(source: Parcel): BrahminCreateResponseData =
                    BrahminCreateResponseData(source)

                override fun newArray(size: Int): Array<BrahminCreateResponseData?> =
                    arrayOfNulls(size)
            }
    }
}
