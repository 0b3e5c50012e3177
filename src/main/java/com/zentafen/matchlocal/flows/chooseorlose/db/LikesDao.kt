package com.zentafen.matchlocal.flows.chooseorlose.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Likes You rows. Rows are replaced by user id, so writing a card again updates it. Section rows
 * count neither as preferred nor as non-preferred likes.
 */
@Dao
interface LikesDao {

    /** All rows in list order: preferred section and cards first, then the others. */
    @Query("SELECT * FROM likes_received ORDER BY CASE WHEN userId = 'PREFERRED_SECTION' THEN 0 WHEN preferred = 1 AND userId NOT IN ('NON_PREFERRED_SECTION', 'MAX_COUNT_SECTION') THEN 1 WHEN userId = 'NON_PREFERRED_SECTION' THEN 2 WHEN userId = 'MAX_COUNT_SECTION' THEN 4 ELSE 3 END")
    fun getAllLikes(): DataSource.Factory<Int, ChooseOrLoseEntity>

    @Query("SELECT * FROM likes_received WHERE userId = :userId")
    fun find(userId: String): ChooseOrLoseEntity?

    /** Members the user has liked (before, or back from Likes You). */
    @Query("SELECT * FROM likes_received WHERE (mutual = 1 OR userLikeSent = 1 OR swiped = 1) AND userId NOT LIKE '%_SECTION'")
    fun getLiked(): LiveData<List<ChooseOrLoseEntity>>

    /**
     * Writes the server's whole list: rows of members it no longer lists (passed, deleted, left out
     * by the filter) are dropped, the others are written over their old rows.
     */
    @Transaction
    fun insertAll(entities: List<ChooseOrLoseEntity>) {
        deleteMembersNotIn(entities.map { it.userId })
        insertRows(entities)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRows(entities: List<ChooseOrLoseEntity>)

    @Query("DELETE FROM likes_received WHERE userId NOT IN (:userIds) AND userId NOT LIKE '%_SECTION'")
    fun deleteMembersNotIn(userIds: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ChooseOrLoseEntity)

    @Query("SELECT COUNT(*) FROM likes_received WHERE preferred = 1 AND userId NOT LIKE '%_SECTION'")
    fun countPreferred(): Int

    @Query("SELECT COUNT(*) FROM likes_received WHERE preferred = 0 AND userId NOT LIKE '%_SECTION'")
    fun countNonPreferred(): Int
}
