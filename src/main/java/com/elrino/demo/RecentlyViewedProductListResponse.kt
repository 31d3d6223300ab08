/*
 * Response envelope read by Gson. success is a non-null Boolean, so a missing JSON value reads as
 * false.
 */
package com.elrino.demo

import com.google.gson.annotations.SerializedName

data class RecentlyViewedProductListResponse(
    @SerializedName("data")
    val data: RecentlyViewedProductListData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean
)
