package com.elrino.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * One page of products plus the filter options that fit the whole list: price bands, the lowest
 * and highest price, discount steps in percent, offers and categories.
 */
data class ProductItemsResponseData(
    @SerializedName("items")
    val items: List<ProductItem>?,
    @SerializedName("price_range")
    val priceRange: List<PriceRange>?,
    @SerializedName("min_price")
    val min_price: String?,
    @SerializedName("max_price")
    val max_price: String?,
    @SerializedName("discount_range")
    val discountRange: List<Int>?,
    @SerializedName("offers")
    val offers: List<String>?,
    @SerializedName("category")
    val category: List<Category>?
)
