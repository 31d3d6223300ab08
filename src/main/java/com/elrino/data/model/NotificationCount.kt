/*
 * Wraps the notification-count payload with a message and success flag; all fields are nullable.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class NotificationCount(
    @SerializedName("data")
    val data: NotificationCountData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
