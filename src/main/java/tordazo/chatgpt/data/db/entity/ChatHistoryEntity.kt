/*
 * Stores a chat history row whose defaults give a new random UUID string id and the creation time
 * in epoch milliseconds.
 */
package tordazo.chatgpt.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "chatHistoryTable")
data class ChatHistoryEntity(
    @PrimaryKey @ColumnInfo(name = "id") var id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "time") var time: Long = System.currentTimeMillis()
)
