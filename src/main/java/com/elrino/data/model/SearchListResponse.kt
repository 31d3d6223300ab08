/*
 * Carries a non-null list of SearchListData, a success flag and an optional message.
 */
package com.elrino.data.model

data class SearchListResponse(
    val data: List<SearchListData>,
    val message: String?,
    val success: Boolean
)
