/*
 * Groups the home sections with settings and maintenance fields. The annotations fix the JSON
 * keys, including the "maintainance" spelling, so properties can be renamed without changing which
 * key is read.
 */
package com.elrino.data.model

import com.elrino.data.response.HomeResponseData
import com.google.gson.annotations.SerializedName

data class HomeStructureData(
    @SerializedName("sections")
    val sections: List<HomeResponseData>?,
    @SerializedName("settings")
    val settings: Settings?,
    @SerializedName("maintainance_mode")
    val maintainance_mode: String?,
    @SerializedName("maintainance_text")
    val maintainance_text: String?
)
