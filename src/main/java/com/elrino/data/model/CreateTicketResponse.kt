/*
 * Pairs a success flag and message with the created ticket, which may be null.
 */
package com.elrino.data.model

data class CreateTicketResponse(
    val data: CreateTicketData?,
    val message: String,
    val success: Boolean
)
