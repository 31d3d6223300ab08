package com.elrino.data.response.userDashboard

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's dashboard: balances, counts and the home sections; data is null on failure.
 */
data class UserDashboardResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: UserDashboardData?,
    @SerializedName("message")
    val message: String?
)
