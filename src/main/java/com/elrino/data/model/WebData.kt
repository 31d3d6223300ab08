/*
 * Holds a content string and a title that may be any type.
 */
package com.elrino.data.model

data class WebData(
    val content: String,
    val title: Any
)
