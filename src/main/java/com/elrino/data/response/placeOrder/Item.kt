/*
 * Holds one placed-order record whose JSON keys are mapped to properties through Gson's
 * SerializedName, and lets it be sent between Android components as a Parcelable. writeToParcel
 * writes every property in a fixed sequence, and Creator.createFromParcel reads them back in
 * exactly that sequence and with the same types, so the two methods must change together. Nested
 * order transactions are written and read by OrderTransaction's own writeToParcel and CREATOR. The
 * static CREATOR field is the entry point Android uses to rebuild an Item.
 */
package com.elrino.data.response.placeOrder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Item(
    val id: Int,
    @SerializedName("order_no")
    val orderNo: String,
    @SerializedName("invoice_no")
    val invoiceNo: String,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("tracking_id")
    val trackingId: String?,
    @SerializedName("payment_mode")
    val paymentMode: String,
    @SerializedName("payment_transaction_id")
    val paymentTransactionId: String?,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    val phone: String,
    val email: String,
    @SerializedName("wallet_amount")
    val walletAmount: String,
    val address: String,
    val latitude: String?,
    val longitude: String?,
    @SerializedName("total_price")
    val totalPrice: Double,
    val currency: String,
    @SerializedName("service_tax")
    val serviceTax: String,
    @SerializedName("packing_charge")
    val packingCharge: String,
    @SerializedName("delivery_charge")
    val deliveryCharge: String,
    val status: String,
    val date: String,
    val time: String,
    val coupon: String?,
    @SerializedName("order_transactions")
    val orderTransactions: List<OrderTransaction>,
    val tickets: List<String>,
    @SerializedName("discount_amount")
    val discountAmount: String
) : Parcelable {

    /**
     * The write order here is the parcel layout; a property added or moved here must be added or
     * moved at the same position in createFromParcel, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(orderNo)
        parcel.writeString(invoiceNo)
        parcel.writeInt(userId)
        // writeString accepts null, so the nullable trackingId, paymentTransactionId, latitude,
        // longitude and coupon come back as null rather than failing.
        parcel.writeString(trackingId)
        parcel.writeString(paymentMode)
        parcel.writeString(paymentTransactionId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(walletAmount)
        parcel.writeString(address)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        // totalPrice is the only Double; the other amounts are strings and are copied unchanged.
        parcel.writeDouble(totalPrice)
        parcel.writeString(currency)
        parcel.writeString(serviceTax)
        parcel.writeString(packingCharge)
        parcel.writeString(deliveryCharge)
        parcel.writeString(status)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(coupon)
        // Size followed by each transaction, without per-element null markers
        parcel.writeInt(orderTransactions.size)
        // Each transaction is written with flags 0, and the reader calls OrderTransaction.CREATOR
        // exactly count times, so both sides must agree on its layout.
        for (transaction in orderTransactions) {
            transaction.writeToParcel(parcel, 0)
        }
        // writeStringList writes the list length and then each entry, which createStringArrayList
        // reads back.
        parcel.writeStringList(tickets)
        parcel.writeString(discountAmount)
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            val id = parcel.readInt()
            // The !! on a non-null property throws NullPointerException if null is read, for
            // example from a parcel whose layout does not match.
            val orderNo = parcel.readString()!!
            val invoiceNo = parcel.readString()!!
            val userId = parcel.readInt()
            val trackingId = parcel.readString()
            val paymentMode = parcel.readString()!!
            val paymentTransactionId = parcel.readString()
            val firstName = parcel.readString()!!
            val lastName = parcel.readString()!!
            val phone = parcel.readString()!!
            val email = parcel.readString()!!
            val walletAmount = parcel.readString()!!
            val address = parcel.readString()!!
            val latitude = parcel.readString()
            val longitude = parcel.readString()
            val totalPrice = parcel.readDouble()
            val currency = parcel.readString()!!
            val serviceTax = parcel.readString()!!
            val packingCharge = parcel.readString()!!
            val deliveryCharge = parcel.readString()!!
            val status = parcel.readString()!!
            val date = parcel.readString()!!
            val time = parcel.readString()!!
            val coupon = parcel.readString()
            // For a count of 2 the loop reads two transactions and stops at 0; a negative count
            // makes the ArrayList constructor throw IllegalArgumentException.
            var count = parcel.readInt()
            val orderTransactions = ArrayList<OrderTransaction>(count)
            while (count != 0) {
                orderTransactions.add(OrderTransaction.CREATOR.createFromParcel(parcel))
                count--
            }
            // The !! holds because writeToParcel always writes the non-null tickets list.
            val tickets = parcel.createStringArrayList()!!
            val discountAmount = parcel.readString()!!
            return Item(
                id,
                orderNo,
                invoiceNo,
                userId,
                trackingId,
                paymentMode,
                paymentTransactionId,
                firstName,
                lastName,
                phone,
                email,
                walletAmount,
                address,
                latitude,
                longitude,
                totalPrice,
                currency,
                serviceTax,
                packingCharge,
                deliveryCharge,
                status,
                date,
                time,
                coupon,
                orderTransactions,
                tickets,
                discountAmount
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<Item>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = Creator()
    }
}
