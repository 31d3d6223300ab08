package com.elrino.data.response.createBrahmin.request

import com.google.gson.annotations.SerializedName

/**
 * One puja a brahmin offers, as sent: the puja type id, the time it takes and the fee.
 */
data class PujaType(
    @SerializedName("puja_id")
    val pujaId: Int,
    @SerializedName("puja_time")
    val pujaTime: String,
    @SerializedName("puja_fees")
    val pujaFees: Int
)
