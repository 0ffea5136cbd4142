/*
 * Stores the single premium-state row, which can be read once or watched as a Flow.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PremDao {

    /**
     * Null before the first save; getPremFlow emits that null too, then emits again after each
     * change to the table.
     */
    @Query("SELECT * FROM prem LIMIT 1")
    suspend fun getPrem(): Prem?

    @Query("SELECT * FROM prem LIMIT 1")
    fun getPremFlow(): Flow<Prem?>

    /** Same id, so this replaces the stored row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePrem(prem: Prem)
}
