/*
 * Wraps a response whose data, message and success fields are all nullable, so callers must
 * null-check each one.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class PartnersResponse(
    @SerializedName("data")
    val data: PartnersData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
