/*
 * Slides answer: a success flag, an optional message and a nullable list of SlideItem.
 */
package com.elrino.data.response

import com.elrino.data.model.SlideItem
import com.google.gson.annotations.SerializedName

data class SlideResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: List<SlideItem>? = null
)
