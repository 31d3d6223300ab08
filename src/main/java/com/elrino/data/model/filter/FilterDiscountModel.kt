/*
 * Checkable discount option; isChecked and discount are mutable, title fixed.
 */
package com.elrino.data.model.filter

data class FilterDiscountModel(
    var isChecked: Boolean = false, var discount: String, val title: String
)
