/*
 * Stores one chat message; Room assigns the id on insert when it is null, and chatId groups the
 * messages of a chat.
 */
package tordazo.chatgpt.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chatTable")
data class ChatEntity(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    @ColumnInfo(name = "content") var content: String,
    @ColumnInfo(name = "role") var role: String,
    @ColumnInfo(name = "chatId") var chatId: String
)
