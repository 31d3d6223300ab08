/*
 * Wallet history page with a nullable item list, the page count and the balance as a string.
 */
package com.elrino.data.model

data class WalletData(
    val items: List<WalletItem>?,
    val total_pages: Int,
    val wallet_balnce: String
)
