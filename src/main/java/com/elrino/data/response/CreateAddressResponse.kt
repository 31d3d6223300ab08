/*
 * Wraps created-address data from the model package with success flag and message; data nullable.
 */
package com.elrino.data.response

import com.elrino.data.model.CreateAddressResponseData

data class CreateAddressResponse(
    val `data`: CreateAddressResponseData?,
    val success: Boolean,
    val message: String
)
