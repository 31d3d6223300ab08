/*
 * Carries one order's details, from address and charges to transactions, coupon and tickets, as a
 * Parcelable so an order can travel inside an Intent or Bundle.
 */
package com.elrino.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderDataItem(
    val address: String?,
    val city: String?,
    val country: String?,
    val delivery_charge: String?,
    val email: String?,
    val first_name: String?,
    val id: Int,
    val invoice_no: String?,
    val last_name: String,
    val latitude: String?,
    val longitude: String?,
    val order_no: String?,
    val currency: String?,
    val order_transactions : List<OrderTransaction>,
    val packing_charge: String?,
    val payment_mode: String?,
    val phone: String?,
    val pincode: String?,
    val service_tax: String?,
    val state: String?,
    val status: String?,
    val total_price: String,
    val tracking_id: String?,
    val time: String?,
    val date: String?,
    val user_id: Int,
    val wallet_amount: Float,
    val payment_transaction_id: String?,
    val coupon: CouponData?,
    val discount_amount: String?,
    var can_pay: Boolean?,
    val tickets: List<CreateTicketData?>
): Parcelable
