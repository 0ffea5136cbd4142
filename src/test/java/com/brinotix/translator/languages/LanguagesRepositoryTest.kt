/*
 * Exercises the LanguagesRepository from the app's Koin graph. The tests cover output selection, a
 * three-entry newest-first history and an input history that leaves out Auto and keeps regions
 * apart. They also cover swapping and the offline state of languages across download and delete.
 * awaitFirst waits up to five seconds for a matching flow value, because the history flows update
 * after the setters return. Koin is stopped after each test, and the repository is resolved lazily
 * from the current context.
 */
package com.brinotix.translator.languages

import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.languages.model.OfflineLanguageState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The rules of the languages repository that the app's Koin setup gives the screens. */
@RunWith(RobolectricTestRunner::class)
class LanguagesRepositoryTest {

    private val repository by lazy { GlobalContext.get().get<LanguagesRepository>() }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun <T> Flow<T>.awaitFirst(what: (T) -> Boolean): T = runBlocking {
        // withTimeout throws after 5000 ms, which fails the test instead of letting it hang.
        withTimeout(5_000) { first(what) }
    }

    /**
     * The !! fails the test for an unknown code and region pair. An empty region asks for the
     * language without one.
     */
    private fun pick(code: String, region: String = "") = runBlocking { repository.getLanguage(code, region)!! }

    @Test
    fun eachPickReplacesTheSelectionAndTheHistoryKeepsTheLastThreeNewestFirst() = runBlocking {
        // Four picks against a history of three: de drops out and it becomes the selection.
        listOf("de", "fr", "es", "it").forEach { repository.setOutputLanguage(pick(it)) }

        assertEquals("it", repository.getOutputLanguage().languageCode)
        assertEquals("it", repository.outputLanguageFlow.first().languageCode)
        repository.historyLanguagesFlow.awaitFirst { h -> h.output.map { it.languageCode } == listOf("it", "es", "fr") }

        // A language picked again moves to the front; the others stay.
        repository.setOutputLanguage(pick("fr"))
        // fr moves to the front, it and es keep their order, and de stays out.
        repository.historyLanguagesFlow.awaitFirst { h -> h.output.map { it.languageCode } == listOf("fr", "it", "es") }

        // Auto becomes the input language but never enters the history; regions count apart.
        repository.setInputLanguage(pick("en", "GB"))
        repository.setInputLanguage(pick("en"))
        repository.setInputLanguage(Language.auto)
        assertTrue(repository.inputLanguageFlow.first().isAuto())
        // The input history is newest first, en then enGB, with no Auto. Code and region are
        // joined so that en and en-GB remain separate entries.
        repository.historyLanguagesFlow.awaitFirst { h -> h.input.map { it.languageCode + it.region } == listOf("en", "enGB") }
        // Unit makes runBlocking return Unit, because a JUnit 4 test method must return void.
        Unit
    }

    @Test
    fun swapExchangesTheLanguagesUnlessTheInputIsAuto() = runBlocking {
        repository.setInputLanguage(pick("de"))
        repository.setOutputLanguage(pick("es"))
        repository.swapLanguages()
        assertEquals("es" to "de", repository.getInputLanguage().languageCode to repository.getOutputLanguage().languageCode)

        repository.setInputLanguage(Language.auto)
        repository.swapLanguages()
        // With Auto as input, swap changes nothing, and the output stays de from the first swap.
        assertEquals("auto" to "de", repository.getInputLanguage().languageCode to repository.getOutputLanguage().languageCode)
    }

    @Test
    fun offlineStateFollowsDownloadAndDeleteForEveryRegionOfTheLanguage() {
        // Waits for a non-empty list, then collects the distinct states of every region of the
        // code. A single item means all regions share that state.
        fun states(code: String) = repository.languagesFlow.awaitFirst { it.isNotEmpty() }
            .filter { it.languageCode == code }.map { it.state }.distinct()

        assertEquals(listOf(OfflineLanguageState.CAN_DOWNLOAD), states("fr"))
        // Amharic is in the app's list, but ML Kit has no offline model for it.
        assertEquals(listOf(OfflineLanguageState.NOT_SUPPORTED), states("am"))
        var failure: Exception? = null
        // No looper is idled before the check, so the failure callback must run before
        // downloadLanguage returns.
        repository.downloadLanguage("am", onFailure = { failure = it })
        assertTrue(failure is IllegalStateException)

        var downloaded = false
        repository.downloadLanguage("fr", onSuccess = { downloaded = true })
        // Success is delivered on the main looper, so the looper is idled before the flag is read.
        ShadowLooper.idleMainLooper()
        assertTrue(downloaded)
        assertEquals(listOf(OfflineLanguageState.DOWNLOADED), states("fr"))

        var deleted = false
        repository.deleteDownloadedLanguage("fr", onSuccess = { deleted = true })
        ShadowLooper.idleMainLooper()
        assertTrue(deleted)
        // Deleting returns every region of fr to CAN_DOWNLOAD.
        assertEquals(listOf(OfflineLanguageState.CAN_DOWNLOAD), states("fr"))
    }
}
