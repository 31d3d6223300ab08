/*
 * Gson's SerializedName annotations map snake_case JSON keys to a nullable section name, title and
 * type.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("section_name") val sectionName: String?,
    @SerializedName("section_title") val sectionTitle: String?,
    @SerializedName("section_type") val sectionType: String?
)
