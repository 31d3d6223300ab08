package com.elrino.data.response

import com.elrino.data.model.ProfileModel
import com.google.gson.annotations.SerializedName

/**
 * profileModel is null when isStatus is false.
 */
data class ProfileResponse(
    @SerializedName("status")
    val isStatus: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val profileModel: ProfileModel? = null
)
