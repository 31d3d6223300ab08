/*
 * Holds one review: a required edit flag, an id and a text rating, with the other fields nullable.
 */
package com.elrino.data.model

data class ReviewRatingItem(
    val can_edit: Boolean,
    val id: Int,
    val rating: String,
    val review: String?,
    val user_name: String?,
    val title: String?,
    val review_date: String?
)
