/*
 * Runs the offline translator under Robolectric with the real LanguagesRepository taken from Koin.
 * The test downloads the English and Spanish models, asks for an English sentence in Spanish, and
 * polls the translator's state flow until it holds Success. Teardown deletes both models and stops
 * Koin, so the next test starts a new app with nothing downloaded.
 */
package com.brinotix.core.translator

import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.languages.LanguagesRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OfflineTranslatorTest {

    /**
     * Lazy, so Koin is read on first use, after the test application has started it.
     */
    private val languages by lazy { GlobalContext.get().get<LanguagesRepository>() }

    @After
    fun tearDown() {
        listOf("en", "es").forEach { languages.deleteDownloadedLanguage(it) }
        // Runs whatever the deletions posted to the main looper while Koin is still up.
        ShadowLooper.idleMainLooper()
        GlobalContext.stopKoin()
    }

    @Test
    fun anEnglishSentenceIsTranslatedToSpanishWithTheDownloadedModels() {
        listOf("en", "es").forEach { languages.downloadLanguage(it) }
        val translator = OfflineTranslator(languages)

        runBlocking { translator.translate("en", "es", "The cat is black.") }

        // The cast exposes the current value. waitFor returns only a Success, so loading states
        // are skipped.
        val state = waitFor { (translator.translateStateFlow as StateFlow).value.takeIf { it is TranslateState.Success } }
        assertEquals("El gato es negro.", (state as TranslateState.Success).translateResult.translatedText)
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        // At most 200 rounds with 50 ms of sleep each, about 10 s plus looper work, then the test
        // fails with "timed out".
        repeat(200) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }
}
