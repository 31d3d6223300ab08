/*
 * Holds the list of items carried inside a community response's data.
 */
package com.elrino.data.response

data class CommunityResponseData(
    val items: List<CommunityDataItem>
)
