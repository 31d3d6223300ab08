/*
 * Parcelable subcategory model holding media, name, slug and subCategory strings; Parcelize
 * generates the parcel code.
 */
package com.elrino.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubCategoryModel(
    val id: Int,
    val media: String,
    val medias: List<String>,
    val name: String,
    val slug: String,
    val subCategory: List<String>
): Parcelable
