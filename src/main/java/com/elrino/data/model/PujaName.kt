/*
 * Parcelable id and optional name; @Parcelize generates the parcel writing and CREATOR code.
 */
package com.elrino.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PujaName(
    val id: Int,
    val name: String?
) : Parcelable
