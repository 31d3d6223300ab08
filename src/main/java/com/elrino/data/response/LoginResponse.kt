package com.elrino.data.response

import com.elrino.data.model.UserDetailsModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of the login, sign-up, social login, OTP and password reset calls; userDetailsModel is
 * null when isStatus is false.
 */
data class LoginResponse(
    @SerializedName("status")
    val isStatus: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val userDetailsModel: UserDetailsModel? = null
)
