/*
 * Gson fills items from the "items" array; when the array is absent it stays null rather than
 * empty.
 */
package com.elrino.demo

import com.elrino.data.model.product.ProductItem
import com.google.gson.annotations.SerializedName

data class RecentlyViewedProductListData(
    @SerializedName("items")
    val items: List<ProductItem>?
)
