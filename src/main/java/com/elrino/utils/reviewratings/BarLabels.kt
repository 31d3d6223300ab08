package com.elrino.utils.reviewratings

/** Label sets for the bars of RatingReviews. */
object BarLabels {
    /** Star counts, five stars first. */
    @JvmField
    val STYPE1 = arrayOf("5", "4", "3", "2", "1")
}
