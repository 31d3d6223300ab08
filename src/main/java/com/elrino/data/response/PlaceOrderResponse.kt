package com.elrino.data.response

import com.elrino.data.model.PlaceOrderData
import com.google.gson.annotations.SerializedName

/**
 * Answer of placing or retrying an order; data is the order as stored, null on failure.
 */
data class PlaceOrderResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: PlaceOrderData?,
    @SerializedName("message")
    val message: String
)
