package com.elrino.data.response

import com.elrino.data.model.HomeStructureData
import com.google.gson.annotations.SerializedName

/**
 * The home layout answer; data.sections lists the sections to show, in order. Unlike DemoResponse,
 * data is read without a null check.
 */
data class HomeStructureResponse(
    @SerializedName("data")
    val data: HomeStructureData
)
