/*
 * Holds the coin balance row; id 0 is the row CoinsDao reads, and a new row starts at 15 coins.
 */
package tordazo.chatgpt.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "coinsTable")
data class CoinsEntity(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "coins") var coins: Int = 15
)
