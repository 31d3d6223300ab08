/*
 * Logout answer: a status flag and an optional message.
 */
package com.elrino.data.response

import com.google.gson.annotations.SerializedName

data class LogoutResponse(
    @SerializedName("status")
    val isStatus: Boolean,
    @SerializedName("message")
    val message: String?
)
