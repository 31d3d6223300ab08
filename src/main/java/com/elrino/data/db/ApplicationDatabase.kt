/*
 * Builds and hands out a single Room database holding the cart table, and exposes its DAO. Callers
 * use getInstance, which creates the database on first use and returns the same object afterwards.
 */
package com.elrino.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.elrino.data.db.dao.CartItemDao
import com.elrino.data.db.entity.CartItemEntityData

@Database(entities = [CartItemEntityData::class], version = 1)
abstract class ApplicationDatabase : RoomDatabase() {
    abstract fun getCartItemDao(): CartItemDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to threads that read outside the lock.
         */
        @Volatile
        var instance: ApplicationDatabase? = null
        /**
         * The lock is private, so no outside code can synchronize on it.
         */
        private val LOCK = Any()

        // Double-checked locking so only one database instance is ever built
        fun getInstance(context: Context): ApplicationDatabase {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        // The application context is used so the singleton does not hold an
                        // Activity.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            ApplicationDatabase::class.java,
                            "puja.db"
                        ).build()
                    }
                }
            }
            return instance!!
        }
    }
}
