/*
 * Holds a Gson-mapped reply with an optional message and a nullable success flag.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class SetLanguageResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("success") val success: Boolean?
)
