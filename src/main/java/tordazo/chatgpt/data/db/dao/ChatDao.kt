/*
 * Runs Room queries on the chat message table, mostly filtered by chatId; an insert replaces any
 * row with the same id, and deleteChat clears every chatId.
 */
package tordazo.chatgpt.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import tordazo.chatgpt.data.db.entity.ChatEntity

@Dao
interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(content: ChatEntity)

    @Query("select * from chatTable where chatId=:chatId")
    fun getChatMessages(chatId: String): List<ChatEntity>

    /**
     * Returns the newest rows first: with limit 2 it gives the two rows of highest id, in
     * descending order.
     */
    @Query("select * from chatTable where chatId=:chatId ORDER BY id DESC LIMIT :limit")
    fun getLastChatMessage(chatId: String, limit: Int): List<ChatEntity>

    @Query("delete from chatTable where id=:id")
    fun deleteMessage(id: String)

    @Query("delete from chatTable")
    fun deleteChat()
}
