/*
 * Product category that Gson reads by the serialized names and Android passes as a Parcelable.
 */
package com.elrino.data.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Category(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String): Parcelable
