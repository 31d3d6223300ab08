/*
 * Implements Parcelable by hand for a category and its sub categories so it can travel between
 * Android components. The secondary constructor reads fields in exactly the order writeToParcel
 * writes them, and changing one side alone corrupts every later read.
 */
package com.elrino.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CategoryModel(
    val id: Int,
    val media: String,
    val medias: List<String>,
    val name: String,
    val slug: String,
    val subCategory: List<SubCategoryModel>
) : Parcelable {
    /**
     * The non-null assertions throw if a string or list slot was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // Sub categories are stored as a count followed by each item, without null markers
        parcel.readInt().let { count ->
            ArrayList<SubCategoryModel>(count).apply {
                repeat(count) { add(parcelableCreator<SubCategoryModel>().createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(media)
        parcel.writeStringList(medias)
        parcel.writeString(name)
        parcel.writeString(slug)
        // The constructor uses this count to rebuild the list, so it must come before the items.
        parcel.writeInt(subCategory.size)
        for (model in subCategory) {
            model.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
