package com.elrino.data.response.pujaType

import com.google.gson.annotations.SerializedName

/**
 * The puja types a brahmin can offer; data is null on failure.
 */
data class PujaTypeResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: List<PujaTypeResponseData>?,
    @SerializedName("message")
    val message: String
)
