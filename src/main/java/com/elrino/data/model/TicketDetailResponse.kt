/*
 * Response envelope whose data is nullable, so it is checked separately from success.
 */
package com.elrino.data.model

data class TicketDetailResponse(
    val data: TicketDetailData?,
    val message: String,
    val success: Boolean
)
