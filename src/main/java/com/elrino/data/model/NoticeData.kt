/*
 * Describes one notice: id, title, description, status and a media string. Every field is
 * nullable, so missing keys give null.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class NoticeData(
    @SerializedName("description")
    val description: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("media")
    val media: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("title")
    val title: String?
)
