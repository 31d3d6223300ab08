/*
 * One page of ticket messages plus the total page count.
 */
package com.elrino.data.model

data class TicketDetailData(
    val messages: List<TicketDetailMessage>,
    val total_pages: Int
)
