/*
 * Address list result with success flag and message; the list may be null.
 */
package com.elrino.data.response

import com.elrino.data.model.AddressModel

data class AddressResponse(
    val `data`: List<AddressModel>?,
    val success: Boolean,
    val message: String
)
