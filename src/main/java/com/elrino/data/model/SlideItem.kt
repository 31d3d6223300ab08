/*
 * Holds a slide's media string, tag line and title, all declared non-null.
 */
package com.elrino.data.model

data class SlideItem(
    val media: String,
    val tag_line: String,
    val title: String
)
