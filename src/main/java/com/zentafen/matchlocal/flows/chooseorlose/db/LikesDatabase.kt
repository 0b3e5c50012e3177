/*
 * Keeps one Room database per process, stored under the name "likes_database", that holds
 * ChooseOrLoseEntity rows and hands out LikesDao through likesDao(). getDatabase builds it lazily
 * the first time it is called. A schema version change drops and recreates the tables instead of
 * migrating them.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ChooseOrLoseEntity::class], version = 1, exportSchema = false)
abstract class LikesDatabase : RoomDatabase() {

    abstract fun likesDao(): LikesDao

    companion object {

        @Volatile
        private var INSTANCE: LikesDatabase? = null

        fun getDatabase(context: Application): LikesDatabase {
            // The first check skips the lock once the instance exists. The second check inside the
            // lock stops two threads that both saw null from building two databases.
            if (INSTANCE == null) {
                synchronized(LikesDatabase::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                                context,
                                LikesDatabase::class.java,
                                "likes_database"
                        )
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }
            return INSTANCE!!
        }

    }
}
