/*
 * Wraps a single notice with the response's success flag and message; all three may be null.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class NoticeResponse(
    @SerializedName("data")
    val data: NoticeData?,
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("message")
    val message: String?
)
