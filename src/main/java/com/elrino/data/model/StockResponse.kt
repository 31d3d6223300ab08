/*
 * Has the same shape as SetLanguageResponse: a nullable message and success flag mapped by Gson.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class StockResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("success") val success: Boolean?
)
