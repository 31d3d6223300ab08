/*
 * One wishlist entry, holding the full ProductItem under the key "product".
 */
package com.elrino.data.response.wishlist

import com.elrino.data.model.product.ProductItem
import com.google.gson.annotations.SerializedName

data class WishlistDataItem(
    @SerializedName("product")
    val product: ProductItem
)
