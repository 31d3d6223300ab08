/*
 * Bundles a list of order items with a total page count held in total_pages.
 */
package com.elrino.data.model

data class OrderData(
    val items: List<OrderDataItem>,
    val total_pages: Int
)
