/*
 * Checkable offer option; isChecked starts false and takes part in equality.
 */
package com.elrino.data.model.filter

data class FilterOfferModel(var isChecked: Boolean = false, val title: String)
