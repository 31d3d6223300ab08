/*
 * Wraps the created review's data, which may be null, with a message and a success flag.
 */
package com.elrino.data.model

data class CreateReviewResponse(
    val `data`: CreateReviewResponseData?,
    val message: String,
    val success: Boolean
)
