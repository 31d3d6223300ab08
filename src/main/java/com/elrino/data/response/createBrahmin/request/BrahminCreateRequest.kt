package com.elrino.data.response.createBrahmin.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the create/update brahmin profile call. status is "Active", "Inactive" or "" (create).
 */
data class BrahminCreateRequest(
    @SerializedName("description")
    val description: String,
    @SerializedName("qualification")
    val qualification: String,
    @SerializedName("experience")
    val experience: String,
    @SerializedName("puja_types")
    val pujaTypes: ArrayList<PujaType>,
    @SerializedName("status")
    val status: String,
    @SerializedName("service_area")
    val serviceArea: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("address")
    val address: String,
    @SerializedName("landmark")
    val landmark: String,
    @SerializedName("latitude")
    val lat: String?,
    @SerializedName("longitude")
    val long: String?
)
