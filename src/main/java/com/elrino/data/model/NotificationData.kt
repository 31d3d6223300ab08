/*
 * Pairs a nullable list of notification items with a non-null total_pages count.
 */
package com.elrino.data.model

data class NotificationData(
    val items: List<NotificationDataItem>?,
    val total_pages: Int
)
