/*
 * Holds one review. can_edit tells whether the review may be changed, and rating is kept as a
 * String, not a number.
 */
package com.elrino.data.model

data class CreateReviewResponseData(
    val can_edit: Boolean,
    val id: Int,
    val rating: String,
    val review: String,
    val user_name: String
)
