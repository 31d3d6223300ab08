/*
 * Parcelable address record in which every field is nullable, so a partly filled address can still
 * be built. Coordinates are kept as strings and the mobile number as a Long.
 */
package com.elrino.data.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressModel(
    val address_type: String?,
    val city: String?,
    val country: String?,
    val default: Boolean?,
    val id: Int?,
    val landmark: String?,
    val latitude: String?,
    val longitude: String?,
    val mobile: Long?,
    val name: String?,
    val state: String?,
    val street: String?,
    val street2: String?,
    val zip: String?
) : Parcelable
