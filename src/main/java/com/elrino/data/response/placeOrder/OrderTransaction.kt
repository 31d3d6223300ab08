/*
 * Holds one line item of a placed order, filled by Gson from snake_case JSON keys and passed
 * between Android components as a Parcelable. writeToParcel writes every field in constructor
 * order, and createFromParcel reads them back in that same order. The two methods must always
 * change together. The nullable rating is stored as a presence flag followed by an optional float.
 */
package com.elrino.data.response.placeOrder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderTransaction(
    val quantity: Int,
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("product_slug")
    val productSlug: String,
    @SerializedName("product_description")
    val productDescription: String,
    val price: String,
    @SerializedName("sale_price")
    val salePrice: String,
    @SerializedName("sale_price_display")
    val salePriceDisplay: String,
    val currency: String,
    @SerializedName("service_tax")
    val serviceTax: String,
    @SerializedName("packing_charge")
    val packingCharge: String,
    @SerializedName("delivery_charge")
    val deliveryCharge: String,
    val cgst: String,
    val sgst: String,
    val igst: String,
    val rating: Float?,
    val status: String,
    val media: String
) : Parcelable {
    /**
     * The sequence here is the whole parcel format, so any added or reordered field must be
     * mirrored in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(quantity)
        parcel.writeString(productName)
        parcel.writeString(productSlug)
        parcel.writeString(productDescription)
        parcel.writeString(price)
        parcel.writeString(salePrice)
        parcel.writeString(salePriceDisplay)
        parcel.writeString(currency)
        parcel.writeString(serviceTax)
        parcel.writeString(packingCharge)
        parcel.writeString(deliveryCharge)
        parcel.writeString(cgst)
        parcel.writeString(sgst)
        parcel.writeString(igst)
        // The flag tells the reader whether a float follows: rating 4.5 writes 1 then 4.5, while
        // null writes only 0.
        parcel.writeInt(if (rating == null) 0 else 1)
        rating?.let { parcel.writeFloat(it) }
        parcel.writeString(status)
        parcel.writeString(media)
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderTransaction> {
        /**
         * Reads in exactly the order writeToParcel wrote. Each !! throws a NullPointerException if
         * a string slot comes back null. For rating, a flag of 0 yields null without reading a
         * float.
         */
        override fun createFromParcel(parcel: Parcel): OrderTransaction {
            return OrderTransaction(
                quantity = parcel.readInt(),
                productName = parcel.readString()!!,
                productSlug = parcel.readString()!!,
                productDescription = parcel.readString()!!,
                price = parcel.readString()!!,
                salePrice = parcel.readString()!!,
                salePriceDisplay = parcel.readString()!!,
                currency = parcel.readString()!!,
                serviceTax = parcel.readString()!!,
                packingCharge = parcel.readString()!!,
                deliveryCharge = parcel.readString()!!,
                cgst = parcel.readString()!!,
                sgst = parcel.readString()!!,
                igst = parcel.readString()!!,
                rating = if (parcel.readInt() != 0) parcel.readFloat() else null,
                status = parcel.readString()!!,
                media = parcel.readString()!!
            )
        }

        /**
         * The framework uses this to allocate typed arrays, with every slot starting null.
         */
        override fun newArray(size: Int): Array<OrderTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
