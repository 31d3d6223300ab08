/*
 * Cart deletion result: flag, message and an optional cart item that outside code can only read.
 */
package com.elrino.data.response

import com.elrino.data.model.CartPoductsItem

data class CartItemsDeleteResponse (
    val success: Boolean,
    val message: String
) {

    var data: CartPoductsItem? = null
        private set

}
