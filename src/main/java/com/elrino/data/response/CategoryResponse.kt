/*
 * Category listing result: flag, message and an optional list of categories.
 */
package com.elrino.data.response

import com.elrino.data.model.CategoryModel

class CategoryResponse(
    val success: Boolean,
    val message: String
) {

    var data: List<CategoryModel>? = null
        private set
}
