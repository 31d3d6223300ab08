/*
 * Pairs a nullable label with a nullable type string.
 */
package com.elrino.data.model

data class SearchListData(
    val label: String?,
    val type: String?
)
