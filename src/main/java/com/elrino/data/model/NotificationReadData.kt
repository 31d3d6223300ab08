/*
 * Holds one non-null notification_count; without an annotation, the property name is the key.
 */
package com.elrino.data.model

data class NotificationReadData(
    val notification_count: Int
)
