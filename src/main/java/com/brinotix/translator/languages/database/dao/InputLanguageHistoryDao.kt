/*
 * Reads and writes the input language history table. Adding with REPLACE overwrites a row whose id
 * matches, while @Delete removes rows matched by primary key, either one row or a list. Both reads
 * return at most three rows in no stated order, either once or as a Flow that re-emits whenever
 * the table changes.
 */
package com.brinotix.translator.languages.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brinotix.translator.languages.database.entity.InputLanguageHistoryDb
import com.brinotix.translator.languages.database.entity.TABLE_NAME_INPUT_LANGUAGE_HISTORY
import kotlinx.coroutines.flow.Flow

@Dao
interface InputLanguageHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(inputLanguageHistoryDb: InputLanguageHistoryDb)

    @Delete
    suspend fun delete(item: InputLanguageHistoryDb)

    @Delete()
    suspend fun delete(items: List<InputLanguageHistoryDb>)

    @Query("SELECT * FROM $TABLE_NAME_INPUT_LANGUAGE_HISTORY LIMIT 3")
    suspend fun getHistory(): List<InputLanguageHistoryDb>?

    @Query("SELECT * FROM $TABLE_NAME_INPUT_LANGUAGE_HISTORY LIMIT 3")
    fun getHistoryFlow(): Flow<List<InputLanguageHistoryDb>?>

}
