/*
 * Package answer: a success flag, an optional message and a product list that may be null.
 */
package com.elrino.data.response

import com.google.gson.annotations.SerializedName

data class PackageResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<PackageProduct>?
)
