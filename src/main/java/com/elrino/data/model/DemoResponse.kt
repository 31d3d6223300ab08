/*
 * Wraps the home-structure payload with a message and success flag; each field is nullable, so
 * absent keys give null.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class DemoResponse(
    @SerializedName("data")
    val data: HomeStructureData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
