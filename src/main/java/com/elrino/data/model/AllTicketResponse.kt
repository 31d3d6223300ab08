/*
 * Ticket result wrapper: a success flag, a message, and data that may be null.
 */
package com.elrino.data.model

data class AllTicketResponse(
    val data: AllTicketData?,
    val message: String,
    val success: Boolean
)
