/*
 * Checkable option carrying cId; isChecked starts false and is mutable.
 */
package com.elrino.data.model.filter

data class FilterOptionCategoryModel(var isChecked: Boolean = false, val cId: Int, val title: String)
