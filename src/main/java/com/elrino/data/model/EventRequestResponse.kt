/*
 * Carries only a message and success flag, with no data payload.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class EventRequestResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
