/*
 * Wraps an optional WalletData payload with a message and success flag.
 */
package com.elrino.data.model

data class WalletResponse(
    val data: WalletData?,
    val message: String,
    val success: Boolean
)
