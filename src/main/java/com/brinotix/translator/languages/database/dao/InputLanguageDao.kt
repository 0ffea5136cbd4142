/*
 * Reads and writes the input language table. REPLACE only overwrites a row with the same id, and
 * an entity left at id 0 gets a fresh key. Both reads return one row, either once or as a Flow
 * that emits null while the table is empty.
 */
package com.brinotix.translator.languages.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brinotix.translator.languages.database.entity.InputLanguageDb
import com.brinotix.translator.languages.database.entity.TABLE_NAME_INPUT_LANGUAGE
import kotlinx.coroutines.flow.Flow

@Dao
interface InputLanguageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateInputLanguage(inputLanguageDb: InputLanguageDb)

    @Query("SELECT * FROM $TABLE_NAME_INPUT_LANGUAGE LIMIT 1")
    suspend fun getInputLanguage(): InputLanguageDb?

    @Query("SELECT * FROM $TABLE_NAME_INPUT_LANGUAGE LIMIT 1")
    fun getInputLanguageFlow(): Flow<InputLanguageDb?>

}
