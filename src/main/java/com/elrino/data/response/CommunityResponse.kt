/*
 * Wraps community item data with a success flag and message; data may be null.
 */
package com.elrino.data.response

data class CommunityResponse(
    val `data`: CommunityResponseData?,
    val message: String,
    val success: Boolean
)
