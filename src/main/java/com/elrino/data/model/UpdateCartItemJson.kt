/*
 * Carries a cart item's new quantity as a nullable string.
 */
package com.elrino.data.model

data class UpdateCartItemJson(
    val quantity: String?
)
