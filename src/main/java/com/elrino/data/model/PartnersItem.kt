package com.elrino.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A partner shown on the home screen; id is the key its ads are fetched with.
 */
@Parcelize
data class PartnersItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("media")
    val media: String?
) : Parcelable
