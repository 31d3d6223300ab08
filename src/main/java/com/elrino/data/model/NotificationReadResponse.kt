/*
 * Carries a response: a success flag, a message text, and a data payload that may be null.
 */
package com.elrino.data.model

data class NotificationReadResponse(
    val data: NotificationReadData?,
    val message: String,
    val success: Boolean
)
