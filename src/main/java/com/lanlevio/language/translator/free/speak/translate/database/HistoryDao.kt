/*
 * Reads and writes translation history rows, which Room maps to HistoryDB.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface HistoryDao {

    @Insert
    suspend fun addHistory(history: HistoryDB)

    /** Newest entry first. */
    @Query("SELECT * FROM history ORDER BY saveData DESC")
    suspend fun getHistory(): List<HistoryDB>

    /**
     * Room deletes by primary key, so only the entry's id must match a stored row.
     */
    @Delete
    suspend fun delete(history: HistoryDB)
}
