/*
 * One package product as Gson parses it; all four fields, prices included, are nullable strings.
 */
package com.elrino.data.response

import com.google.gson.annotations.SerializedName

data class PackageProduct(
    @SerializedName("media")
    val media: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("display_sale_price")
    val display_sale_price: String?,
    @SerializedName("display_price")
    val display_price: String?
)
