/*
 * Paged review data in which the JSON key rating_details maps to ratingDetails, whose list and
 * entries may be null, and ratings can be reassigned.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class ReviewRatingData(
    val items: List<ReviewRatingItem>,
    val review_count: Int,
    var ratings: Float?,
    val total_pages: Int,
    @SerializedName("rating_details")
    val ratingDetails: List<RatingDetail?>?
)
