/*
 * Same shape as PujaRoomDecorResponse: a success flag, an optional message and a nullable list of
 * ProductItem.
 */
package com.elrino.data.response

import com.elrino.data.model.product.ProductItem
import com.google.gson.annotations.SerializedName

data class PujaVessdesResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<ProductItem>? = null
)
