/*
 * Wraps event data with a success flag and message; data may be null.
 */
package com.elrino.data.response

data class CommunityEventResponse(
    val `data`: CommunityEventResponseData?,
    val message: String,
    val success: Boolean
)
