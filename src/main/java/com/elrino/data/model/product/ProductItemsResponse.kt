/*
 * Wraps an optional product payload with a success flag and message.
 */
package com.elrino.data.model.product

data class ProductItemsResponse(
    val data: ProductItemsResponseData?,
    val message: String,
    val success: Boolean
)
