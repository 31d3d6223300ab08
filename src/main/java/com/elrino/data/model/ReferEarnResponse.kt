/*
 * Wraps nullable referral data and a nullable message with a non-nullable success flag.
 */
package com.elrino.data.model

data class ReferEarnResponse(
    val data: ReferEarnData?,
    val message: String?,
    val success: Boolean
)
