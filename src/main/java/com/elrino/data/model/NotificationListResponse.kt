/*
 * Wraps notification data with a message and success flag; only data may be null.
 */
package com.elrino.data.model

data class NotificationListResponse(
    val data: NotificationData?,
    val message: String,
    val success: Boolean
)
