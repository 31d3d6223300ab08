/*
 * Holds one wallet entry's fields as strings, with order_id untyped.
 */
package com.elrino.data.model

data class WalletItem(
    val amount: String,
    val created_at: String,
    val description: String,
    val id: Int,
    val order_id: Any,
    val status: String,
    val type: String,
    val time: String
)
