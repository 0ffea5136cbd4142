/*
 * Gives Room access to the chat history table: inserts that replace on a matching string id,
 * reading every row with no set order, and clearing the table.
 */
package tordazo.chatgpt.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity

@Dao
interface ChatHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(content: ChatHistoryEntity)

    @Query("select * from chatHistoryTable")
    fun getChatMessages(): List<ChatHistoryEntity>

    @Query("delete from chatHistoryTable")
    fun deleteChatHistory()
}
