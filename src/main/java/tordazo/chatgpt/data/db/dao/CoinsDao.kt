/*
 * Reads and writes the single coin row, whose id is 0. The Flow query emits again whenever the
 * table changes, and both reads give null before any row exists.
 */
package tordazo.chatgpt.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import tordazo.chatgpt.data.db.entity.CoinsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CoinsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCoins(coins: CoinsEntity)

    @Query("select * from coinsTable where id = 0")
    fun getUserCoinsFlow(): Flow<CoinsEntity?>

    @Query("select * from coinsTable where id = 0")
    fun getUserCoins(): CoinsEntity?

    @Query("delete from coinsTable")
    fun deleteChat()
}
