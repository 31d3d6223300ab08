/*
 * Gson model for the optional chat script inside a chat response.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class ChatData(
    @SerializedName("chat_script")
    val chatScript: String?

)
