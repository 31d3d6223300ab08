/*
 * Gson reads three snake_case keys into nullable Facebook, Instagram and Twitter URL strings.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("facebook_url") val facebookUrl: String?,
    @SerializedName("instagram_url") val instagramUrl: String?,
    @SerializedName("twitter_url") val twitterUrl: String?
)
