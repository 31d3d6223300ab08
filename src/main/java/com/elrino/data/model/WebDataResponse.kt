/*
 * Wraps an optional WebData payload; data is null-typed alongside message and success.
 */
package com.elrino.data.model

data class WebDataResponse(
    val data: WebData?,
    val message: String,
    val success: Boolean
)
