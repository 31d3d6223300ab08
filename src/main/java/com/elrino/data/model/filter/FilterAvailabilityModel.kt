package com.elrino.data.model.filter

/**
 * Checkable option; isChecked starts false, value is mutable, title is fixed.
 */
data class FilterAvailabilityModel(
    var isChecked: Boolean = false, var value: String, val title: String
)
