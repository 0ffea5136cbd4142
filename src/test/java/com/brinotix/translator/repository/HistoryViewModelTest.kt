/*
 * Checks HistoryViewModel's rules for saving a conversation. The list of turns must not be empty,
 * and the name must pass checkNameObservable, which posts its answer later to checkResult. The
 * database comes from the Koin global context, so the view model and the direct DAO reads below
 * use the same instance. await pumps the main looper and polls until a read gives a value, because
 * both the name check and addItem finish off the test thread.
 */
package com.brinotix.translator.repository

import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HistoryViewModelTest {
    private val database: AppDatabase = GlobalContext.get().get()
    private val viewModel = HistoryViewModel(database)
    private val turn = TranslateData(0, "hello", "hola", true, true, "en", "es")

    /**
     * Tries up to 200 times, about 10 ms apart, and returns the first non-null result. The main
     * looper is idled before each read so posted work can deliver its value. If nothing arrives,
     * it throws.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(10)
        }
        error("no value")
    }

    private fun check(name: String): ConversationException {
        // Clearing the old result first matters: without it, await would return the answer of the
        // previous check at once.
        viewModel.checkResult.value = null
        viewModel.checkNameObservable(name)
        return await { viewModel.checkResult.value }
    }

    @Test fun aConversationIsSavedOnlyWithRowsAndANewNameOfFiveSignsOrMore() {
        assertEquals(ConversationException.DIALOG_IS_EMPTY, viewModel.checkListTranslateData(emptyList()))
        assertEquals(ConversationException.SUCCESSFULLY, viewModel.checkListTranslateData(listOf(turn)))
        // Spaces, line breaks and the symbols ~!@#$%^&*+- don't count toward the five signs.
        assertEquals(ConversationException.NAME_SHORT, check("a b!\nc d+"))
        assertEquals(ConversationException.SUCCESSFULLY, check("Trip to Madrid"))

        // The later null lookup for "Empty talk" shows that addItem stores no row for an empty
        // list.
        viewModel.addItem(emptyList(), "Empty talk", "en", "es")
        viewModel.addItem(listOf(turn), "Trip to Madrid", "en", "es")
        // Waits until the insert is visible, because NAME_EXIST depends on the stored row.
        await { runBlocking { database.conversationDao.getConversationByName("Trip to Madrid") } }
        assertEquals(ConversationException.NAME_EXIST, check("Trip to Madrid"))
        assertEquals(null, runBlocking { database.conversationDao.getConversationByName("Empty talk") })
        assertEquals(listOf(turn), runBlocking { database.conversationDao.getAllConversation() }.single().listTranslateData)
    }
}
