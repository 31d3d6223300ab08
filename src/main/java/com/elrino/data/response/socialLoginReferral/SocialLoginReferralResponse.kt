/*
 * Carries only a success flag and an optional message, with no data payload.
 */
package com.elrino.data.response.socialLoginReferral

import com.google.gson.annotations.SerializedName

data class SocialLoginReferralResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?
)
