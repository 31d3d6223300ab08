/*
 * Maps the JSON key notification_count onto the camel-case notificationCount property.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class NotificationCountData(
    @SerializedName("notification_count")
    val notificationCount: Int?
)
