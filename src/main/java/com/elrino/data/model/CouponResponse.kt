/*
 * Wraps one CouponData, which may be null, with a message and a success flag.
 */
package com.elrino.data.model

data class CouponResponse(
    val `data`: CouponData?,
    val message: String?,
    val success: Boolean
)
