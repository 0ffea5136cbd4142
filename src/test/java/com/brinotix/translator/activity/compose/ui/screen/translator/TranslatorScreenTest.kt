/*
 * Runs the app's main compose activity under Robolectric on a fixed 360×640 xhdpi screen with
 * native graphics and drives it through the shared Screen helper, then checks the results in the
 * Koin-held database and in the shadowed text-to-speech engine. Before the activity starts, the
 * test writes everything the translator reads outside the UI: a paid status, a speech engine ready
 * for both languages, the language pair, the downloaded offline models and the auto-speak
 * preference. tearDown takes the activity through its lifecycle and then stops Koin, so each
 * test's application starts a fresh Koin context.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import android.content.Intent
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.tts.speechEngineReady
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The translator screen, started from the app's start and driven as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslatorScreenTest {

    /**
     * The Robolectric application shared by the preferences, the string lookups and the speech
     * engine setup.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use reads whatever context GlobalContext holds at that moment
     * instead of one captured when the test object was built.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Stays null until startTranslator runs, and the safe calls in tearDown then skip the
     * lifecycle steps for a test that failed before the start.
     */
    private var controller: ActivityController<*>? = null

    @After
    fun tearDown() {
        // The activity is stopped while Koin is still running, and only then is Koin stopped.
        controller?.pause()?.stop()?.destroy()
        GlobalContext.stopKoin()
    }

    @Test
    fun typedEnglishIsTranslatedOfflineToSpanishShownSavedToHistoryAndSpoken() {
        setPaid()
        // Both locales are prepared; the last assertion checks that Spanish is the language
        // actually spoken.
        speechEngineReady(app, Locale("en"), Locale("es"))
        setLanguages("en", "es")
        // Each code's download is awaited before the next one starts.
        downloadOfflineLanguages("en", "es")
        // The spoken-text assertion near the end depends on auto-speak being on.
        LocalPreferences(app).isAutoSpeak = true
        Screen.shot(startTranslator(), "translator")
        assertTrue("AI Translator" in Screen.texts())

        Screen.click(app.getString(R.string.offline_translate))
        // Checks that tapping the offline label really stored offline mode in the preferences, not
        // only on screen.
        assertTrue(LocalPreferences(app).isOfflineMode)
        Screen.type(app.getString(R.string.enter_text), "The cat is black.")
        // Frames come only as the clock moves: the progress animation loops forever, and an unpaused Choreographer
        // would draw its frames one after another without ever handing the main looper the translation's result.
        ShadowChoreographer.setPaused(true)
        Screen.click(app.getString(R.string.translate))

        // Only the prefix is matched, so the exact wording of the rest of the sentence doesn't
        // matter; the full shown text is then compared with history and speech.
        val shown = Screen.waitFor { Screen.texts().firstOrNull { it.startsWith("El gato") } }
        // The DAO read runs inside runBlocking on each poll until the first history row exists.
        val history = Screen.waitFor { runBlocking { koin.get<AppDatabase>().historyDao().getHistory() }.firstOrNull() }
        assertEquals("The cat is black." to shown, history.inputText to history.outputText)
        assertEquals("en" to "es", history.inputLanguageCode to history.outputLanguageCode)
        val spoken = Screen.waitFor { shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText }
        assertEquals(shown, spoken)
        // The ISO 639-2 code of a Spanish locale is "spa", so this holds for any Spanish variant
        // the engine picked.
        assertEquals("spa", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentLanguage.isO3Language)
    }

    private fun startTranslator(): android.app.Activity {
        // setup() takes the activity through create, start and resume before the main menu's
        // voice-and-text entry is tapped.
        val c = Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup()
        controller = c
        Screen.click(app.getString(R.string.voice_and_text))
        return c.get()
    }

    private fun setPaid() {
        runBlocking { koin.get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = false)) }
        // takeIf turns false into null, so waitFor keeps polling until MyApplication reports the
        // premium row.
        Screen.waitFor { MyApplication.isPremiumUser().takeIf { it } }
    }

    private fun setLanguages(input: String, output: String) = runBlocking {
        val languages = koin.get<LanguagesRepository>()
        // The !! fails the test at once if the repository doesn't know a code.
        languages.setInputLanguage(languages.getLanguage(input)!!)
        languages.setOutputLanguage(languages.getLanguage(output)!!)
    }

    private fun downloadOfflineLanguages(vararg codes: String) {
        val languages = koin.get<LanguagesRepository>()
        codes.forEach { code ->
            var done = false
            // onFailure rethrows the download's error instead of leaving the wait below to poll in
            // vain.
            languages.downloadLanguage(code, onSuccess = { done = true }, onFailure = { throw it })
            // The explicit type is needed because the lambda yields Boolean? (null while not
            // done).
            Screen.waitFor<Boolean> { done.takeIf { it } }
        }
    }
}
