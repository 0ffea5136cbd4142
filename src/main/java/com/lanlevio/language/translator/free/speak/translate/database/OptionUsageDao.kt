/*
 * Reads and saves the single fast-translation launch counter row.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Null until the first row is saved.
 */
@Dao
interface OptionUsageDao {

    /**
     * With REPLACE and the default id 0, saving overwrites the one row instead of adding another.
     */
    @Query("SELECT * FROM fast_translation_usage LIMIT 1")
    suspend fun getFastTranslationUsage(): FastTranslationUsage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFastTranslationUsage(usage: FastTranslationUsage)
}
