/*
 * Describes one notification; only read_date and redirect_url may be null.
 */
package com.elrino.data.model

data class NotificationDataItem(
    val id: Int,
    val message: String,
    val notification_date: String,
    val notification_type: String,
    val read_date: String?,
    val redirect_url: String?
)
