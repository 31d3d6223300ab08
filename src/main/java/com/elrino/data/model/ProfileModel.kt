/*
 * Holds a user profile parsed by Gson from keys such as referral_code, photo and is_brahmin; every
 * property is nullable, so a missing key leaves null.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class ProfileModel(
    val id: Int?,
    @SerializedName("name")
    var name: String?=null,
    @SerializedName("email")
    var email: String?=null,
    @SerializedName("mobile")
    var mobile: String?=null,
    @SerializedName("referral_code")
    val referralCode: String?,
    @SerializedName("photo")
    var image: String?=null,
    @SerializedName("is_brahmin")
    val isBrahmin: Boolean?
)
