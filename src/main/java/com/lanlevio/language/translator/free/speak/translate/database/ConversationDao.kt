/*
 * Persistence for conversations keyed by a String id; each row's whole message list sits in one
 * JSON column through Converters.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ConversationDao {

    /**
     * With Room's default abort strategy, inserting an id that already exists throws rather than
     * replacing the row.
     */
    @Insert
    suspend fun insertConversation(conversation: ConversationTranslateData)

    /** Newest saved conversation first. */
    @Query("SELECT * FROM ConversationTranslateData ORDER BY timeSave DESC")
    suspend fun getAllConversation(): List<ConversationTranslateData>

    /**
     * Null when no row matches; getConversationByName likewise returns just one row even if
     * several share a name.
     */
    @Query("SELECT * FROM ConversationTranslateData WHERE id = :id LIMIT 1")
    suspend fun getConversationById(id: String): ConversationTranslateData?

    @Query("SELECT * FROM ConversationTranslateData WHERE name = :name LIMIT 1")
    suspend fun getConversationByName(name: String): ConversationTranslateData?

    @Query("DELETE FROM ConversationTranslateData WHERE id = :id")
    suspend fun deleteConversationByUid(id: String)
}
