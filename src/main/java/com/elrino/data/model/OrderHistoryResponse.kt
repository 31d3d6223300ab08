/*
 * Wraps an order-history reply: success flag, message, and order data that may be null.
 */
package com.elrino.data.model

data class OrderHistoryResponse(
    val data: OrderData?,
    val message: String,
    val success: Boolean
)
