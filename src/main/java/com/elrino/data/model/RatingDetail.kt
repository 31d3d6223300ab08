/*
 * Holds rating counts per star level; SerializedName maps keys such as 5star, which start with a
 * digit, onto star5 through star1.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class RatingDetail(
      @SerializedName("5star")
    val star5: Int?,
    @SerializedName("4star")
    val star4: Int?,
    @SerializedName("3star")
    val star3: Int?,
    @SerializedName("2star")
    val star2: Int?,
    @SerializedName("1star")
    val star1: Int?
)
