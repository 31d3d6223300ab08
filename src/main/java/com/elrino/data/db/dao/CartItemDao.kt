/*
 * Declares the cart table operations that Room implements: single-row insert, update and delete,
 * plus an observable read of every row.
 */
package com.elrino.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.elrino.data.db.entity.CartItemEntityData

@Dao
interface CartItemDao {
    /**
     * ABORT makes inserting an already existing itemId throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertCartItem(entityData: CartItemEntityData)

    @Update
    fun updateCartItem(entityData: CartItemEntityData)

    @Delete
    fun deleteCartItem(entityData: CartItemEntityData)

    /**
     * Room re-runs this query and notifies observers when the table changes.
     */
    @Query("SELECT * FROM cart_item")
    fun getAllCartItem(): LiveData<List<CartItemEntityData>>
}
