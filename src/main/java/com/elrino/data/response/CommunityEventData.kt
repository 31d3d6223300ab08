/*
 * Holds one community event's text, media, timing and status fields, all as non-null strings or
 * string lists.
 */
package com.elrino.data.response

data class CommunityEventData(
    val description: String,
    val end_time: String,
    val event_date: String,
    val media: String,
    val medias: List<String>,
    val name: String,
    val slug: String,
    val start_time: String,
    val status: String,
    val htmlLink: String,
    val start_date: String,
    val end_date: String,
)
