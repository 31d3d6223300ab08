/*
 * Wishlist item with a float rating, current and old integer prices, and an image value.
 */
package com.elrino.data.model

data class RecyclerWishlistProductData(val title:String,val rate:Float,val price:Int,val oldPrice:Int,val image:Int)
