/*
 * Wraps nullable review data with a success flag and a required message.
 */
package com.elrino.data.model

data class ReviewRatingResponse(
    val data: ReviewRatingData?,
    val message: String,
    val success: Boolean
)
