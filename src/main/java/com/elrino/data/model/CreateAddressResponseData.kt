/*
 * Holds one address record. landmark, latitude, longitude and street2 are typed Any, so callers
 * must cast them before use, and mobile is a Long.
 */
package com.elrino.data.model

data class CreateAddressResponseData(
    val address_type: String,
    val city: String,
    val country: String,
    val default: Boolean,
    val id: Int,
    val landmark: Any,
    val latitude: Any,
    val longitude: Any,
    val mobile: Long,
    val name: String,
    val state: String,
    val street: String,
    val street2: Any,
    val zip: String
)
