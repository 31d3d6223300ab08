/*
 * Selectable category; toggling isSelected changes this data class's equality and hash.
 */
package com.elrino.data.model.filter

data class FilterCategoryModel(var isSelected: Boolean = false, val title: String)
