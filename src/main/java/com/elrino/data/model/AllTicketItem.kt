/*
 * Summary of one ticket: id, subject, date string and ticket number, all non-null.
 */
package com.elrino.data.model

data class AllTicketItem(
    val id: Int,
    val subject: String,
    val ticket_date: String,
    val ticket_no: String
)
