/*
 * Builds an in-memory LanguagesDatabase and checks that rows added to the output-language history
 * are separate from the single chosen output language. Two history rows come back in the order
 * they were added, and the chosen language stays de.
 */
package com.brinotix.translator.languages

import androidx.room.Room
import com.brinotix.translator.languages.database.LanguagesDatabase
import com.brinotix.translator.languages.database.entity.OutputLanguageDb
import com.brinotix.translator.languages.database.entity.OutputLanguageHistoryDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguagesDatabaseTest {
    @Test fun outputHistoryKeepsItsOwnRowsApartFromTheChosenLanguage() = runBlocking {
        // The in-memory database keeps nothing between tests. allowMainThreadQueries lets any
        // non-suspending DAO call run on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LanguagesDatabase::class.java)
            .allowMainThreadQueries().build()
        db.outputLanguageDao().updateOutputLanguage(OutputLanguageDb(languageCode = "de"))
        db.outputLanguagesHistoryDao().add(OutputLanguageHistoryDb(languageCode = "es"))
        db.outputLanguagesHistoryDao().add(OutputLanguageHistoryDb(languageCode = "fr"))
        // History comes back oldest first here. The !! fails the test if getHistory returns null.
        assertEquals(listOf("es", "fr"), db.outputLanguagesHistoryDao().getHistory()!!.map { it.languageCode })
        assertEquals("de", db.outputLanguageDao().getOutputLanguage()!!.languageCode)
    }
}
