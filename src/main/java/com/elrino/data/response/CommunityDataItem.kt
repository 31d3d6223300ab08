/*
 * One community entry with text fields, one media string and a media list; @Parcelize generates
 * Parcelable so it can travel in Bundles and Intents.
 */
package com.elrino.data.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommunityDataItem(
    val description: String,
    val id: Int,
    val name: String,
    val slug: String,
    val state: String,
    val status: String,
    val media: String,
    val medias: List<String>
): Parcelable
