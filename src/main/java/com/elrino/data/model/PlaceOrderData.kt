/*
 * Holds one placed order's customer, address and charge details along with its transaction list,
 * with all money amounts stored as strings.
 */
package com.elrino.data.model

/**
 * Has no SerializedName annotations, so Gson matches JSON keys to these exact snake_case property
 * names; latitude and longitude are typed Any.
 */
data class PlaceOrderData(
    val address: String,
    val city: String,
    val country: String,
    val delivery_charge: String,
    val email: String,
    val first_name: String,
    val id: Int,
    val last_name: String,
    val latitude: Any,
    val longitude: Any,
    val order_transactions: List<PlaceOrderTransactionData>,
    val packing_charge: String,
    val payment_mode: String,
    val phone: String,
    val pincode: String,
    val service_tax: String,
    val state: String,
    val status: String,
    val total_price: String,
    val tracking_id: String,
    val user_id: Int
)
