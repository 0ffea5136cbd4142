/*
 * Reads and writes the output language table. REPLACE only overwrites a row with the same id, and
 * an entity left at id 0 gets a fresh key. Both reads return one row, either once or as a Flow
 * that emits null while the table is empty.
 */
package com.brinotix.translator.languages.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brinotix.translator.languages.database.entity.OutputLanguageDb
import com.brinotix.translator.languages.database.entity.TABLE_NAME_OUTPUT_LANGUAGE
import kotlinx.coroutines.flow.Flow

@Dao
interface OutputLanguageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateOutputLanguage(outputLanguageDb: OutputLanguageDb)

    @Query("SELECT * FROM $TABLE_NAME_OUTPUT_LANGUAGE LIMIT 1")
    suspend fun getOutputLanguage(): OutputLanguageDb?

    @Query("SELECT * FROM $TABLE_NAME_OUTPUT_LANGUAGE LIMIT 1")
    fun getOutputLanguageFlow(): Flow<OutputLanguageDb?>

}
