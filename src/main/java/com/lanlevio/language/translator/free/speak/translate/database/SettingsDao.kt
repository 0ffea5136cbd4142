/*
 * Keeps the translation settings as one row of the translateSettings table, which can be read once
 * or watched as a Flow.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {

    @Query("SELECT * FROM translateSettings LIMIT 1")
    suspend fun getSettings(): TranslationSettingsDB?

    @Query("SELECT * FROM translateSettings LIMIT 1")
    fun getSettingsFlow(): Flow<TranslationSettingsDB?>

    /**
     * REPLACE turns the insert into an overwrite when the row's primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSettings(settings: TranslationSettingsDB)
}
