/*
 * Defines the Room database over the chat, chat history and coin tables, and hands out one shared
 * instance through getDatabase. The rest of the code reaches its queries through the DAOs it
 * returns.
 */
package tordazo.chatgpt.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tordazo.chatgpt.data.db.dao.ChatDao
import tordazo.chatgpt.data.db.dao.ChatHistoryDao
import tordazo.chatgpt.data.db.dao.CoinsDao
import tordazo.chatgpt.data.db.entity.ChatEntity
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity
import tordazo.chatgpt.data.db.entity.CoinsEntity

@Database(
    entities = [ChatEntity::class,ChatHistoryEntity::class,CoinsEntity::class],
    version = 1
)

abstract class ChatDatabase : RoomDatabase() {

    abstract fun chatDao(): ChatDao
    abstract fun chatHistoryDao(): ChatHistoryDao
    abstract fun coinsDao(): CoinsDao

    companion object {
        @Volatile
        private var INSTANCE: ChatDatabase? = null

        fun getDatabase(context: Context): ChatDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases. Using the application context keeps no Activity alive. A
                // schema version with no migration drops and recreates the tables, losing their
                // data.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChatDatabase::class.java,
                    "ChatDatabase"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }

    }
}
