/*
 * One row of the cart_item table, keyed by itemId and Parcelable so it can be written to a Parcel.
 */
package com.elrino.data.db.entity

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "cart_item")
data class CartItemEntityData(
    @field:PrimaryKey val itemId: Int,
    val itemName: String,
    val itemPrice: Int,
    val itemThumbnail: Int
) : Parcelable
