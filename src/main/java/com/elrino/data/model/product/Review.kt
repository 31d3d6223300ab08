package com.elrino.data.model.product

import com.elrino.data.response.brahminReview.BrahminReviews

/**
 * A product review has the same fields as a brahmin review.
 */
typealias Review = BrahminReviews
