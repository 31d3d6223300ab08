/*
 * Gson model for replies that carry only a message and a success flag.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class CommonResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
