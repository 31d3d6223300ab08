/*
 * Holds one cart entry as Gson maps it from JSON: annotated properties read the product_-prefixed
 * keys, while the rest use their own names as keys.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

/**
 * Prices and tax rates stay strings; only cgst, sgst, igst and price may be null.
 */
data class CartPoductsItem(
    val id: Int,
    val product_id: Int,
    val quantity: Int,
    val cart_count: Int,
    val cgst: String?,
    val sgst: String?,
    val igst: String?,
    val product_quantity: Int,
    @SerializedName("product_description")
    val description: String,
    @SerializedName("product_display_price")
    val display_price: String,
    @SerializedName("product_display_sale_price")
    val display_sale_price: String,
    @SerializedName("product_media")
    val media: String,
    @SerializedName("product_name")
    val name: String,
    @SerializedName("product_price")
    val price: String?,
    @SerializedName("product_sale_price")
    val sale_price: String,
    @SerializedName("product_slug")
    val slug: String
)
