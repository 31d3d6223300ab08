package com.elrino.data.response

import com.elrino.data.model.product.ProductItem
import com.google.gson.annotations.SerializedName

/**
 * Answer of recording a product view; data is the viewed product.
 */
data class RecentlyViewedProductsResponse(
    @SerializedName("data")
    val data: ProductItem?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean
)
