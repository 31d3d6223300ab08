/*
 * Gson envelope for a chat reply; any missing JSON key leaves its field null.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class ChatResponse(
    @SerializedName("data")
    val data: ChatData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?,
)
