/*
 * Exercises AppDatabase's Room schema in memory. History comes back sorted by saveData, a
 * conversation returns its TranslateData list intact, and the Prem table holds the single row that
 * marks premium.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private fun history(text: String, time: Long) = HistoryDB(
        inputLanguageCode = "en", inputLanguageRegion = "US", inputText = text,
        outputLanguageCode = "de", outputLanguageRegion = "DE", outputText = "$text-de", saveData = Date(time)
    )

    @Test fun historyComesBackNewestFirstConversationKeepsItsMessagesAndPurchaseTurnsPremOff() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        // The rows are inserted oldest first (times 1_000 and 2_000 ms), so the expected order
        // shows sorting by date rather than by insertion.
        db.historyDao().addHistory(history("old", 1_000))
        db.historyDao().addHistory(history("new", 2_000))
        assertEquals(listOf("new", "old"), db.historyDao().getHistory().map { it.inputText })

        val message = TranslateData(1, "hi", "hallo", true, inputLanguageCode = "en", outputLanguageCode = "de")
        // The message list is stored inside the conversation row; reading it back by the id "c1"
        // must give an equal list.
        db.conversationDao.insertConversation(ConversationTranslateData("c1", "Greeting", "en", "de", 5L, arrayListOf(message)))
        assertEquals(listOf(message), db.conversationDao.getConversationById("c1")!!.listTranslateData)

        // No row yet: callers fall back to Prem(), a free user; a purchase stores prIdNeeded = false.
        assertEquals(true, (db.premDao().getPremFlow().first() ?: Prem()).prIdNeeded)
        db.premDao().updatePrem(Prem(prIdNeeded = false))
        db.premDao().updatePrem(Prem(prIdNeeded = false)) // a repeated purchase write replaces the one row
        // After the two writes, the flow's first value is one row holding false.
        assertEquals(false, db.premDao().getPremFlow().first()!!.prIdNeeded)
        db.close()
    }
}
