/*
 * Parcelable single ticket message; message text is the only nullable field, and Parcelize
 * generates the parcel code.
 */
package com.elrino.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TicketDetailMessage(
    val date: String,
    val medias: List<String>,
    val message: String?,
    val type: String,
    val name: String
) : Parcelable
