/*
 * Cart listing result: flag, message and an optional list of items.
 */
package com.elrino.data.response

import com.elrino.data.model.CartPoductsItem

class CartItemsResponse(
    val success: Boolean,
    val message: String
) {

    var data: List<CartPoductsItem>? = null
        private set
}
