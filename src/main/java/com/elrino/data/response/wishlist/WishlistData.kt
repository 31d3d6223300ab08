package com.elrino.data.response.wishlist

import com.google.gson.annotations.SerializedName

/**
 * wishlist_count is the user's whole wishlist size after the call; items is one page of it.
 */
data class WishlistData(
    @SerializedName("wishlist_count")
    val wishlist_count: Int,
    @SerializedName("items")
    val items: List<WishlistDataItem>?
)
