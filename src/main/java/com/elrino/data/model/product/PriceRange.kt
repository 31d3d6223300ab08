/*
 * Product price range read from JSON by Gson, keeping the price as text beside numeric min and max
 * bounds.
 */
package com.elrino.data.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from these three constructor properties.
 */
@Parcelize
data class PriceRange(
    @SerializedName("price")
    val price: String,
    @SerializedName("min")
    val min: Float,
    @SerializedName("max")
    val max: Float): Parcelable
