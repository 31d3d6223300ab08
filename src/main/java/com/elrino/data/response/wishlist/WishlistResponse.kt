package com.elrino.data.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * Answer of listing, adding to and removing from the wishlist; data is null on failure.
 */
data class WishlistResponse(
    @SerializedName("data")
    val data: WishlistData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean
)
