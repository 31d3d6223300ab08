/*
 * Holds an add-to-cart result: flag, message and one optional cart item.
 */
package com.elrino.data.response

import com.elrino.data.model.CartPoductsItem

class AddToCartItemsResponse (
    val success: Boolean,
    val message: String
) {


    var data: CartPoductsItem? = null
        private set

}
