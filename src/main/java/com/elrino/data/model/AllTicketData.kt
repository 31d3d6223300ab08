/*
 * One page of tickets: a possibly null item list and the total page count.
 */
package com.elrino.data.model

data class AllTicketData(
    val items: List<CreateTicketData>?,
    val total_pages: Int
)
