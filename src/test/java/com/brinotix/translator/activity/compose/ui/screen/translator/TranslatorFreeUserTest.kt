package com.brinotix.translator.activity.compose.ui.screen.translator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.preferences.LocalPreferences
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.StandIns
import tordazo.chatgpt.data.StandIns.settledAt
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A free user on the translator screen: Offline mode is Pro, and Standard mode translates through the web translation
 * API (its stand-in here), each result saved in history. (Each case is a class of its own: the ad module's static state
 * lets only the first test of a class navigate from the main menu.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslatorFreeUserTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun offlineModeOpensThePaywallAndStandardModeTranslatesEnglishToSpanishIntoHistory() {
        setLanguages("en", "es")
        val activity = startTranslator(app)

        Screen.click(app.getString(R.string.offline_translate))

        assertEquals(AdaptyPaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertFalse(LocalPreferences(app).isOfflineMode)
        ShadowChoreographer.setPaused(true) // frames only as the clock moves, while the progress animation loops
        val translations = listOf("Good morning." to "Buenos días.", "The dog is white." to "El perro es blanco.",
            // a translation over 100 characters is shown whole, its last character too
            "The children are playing in the big park, the house is big and the car is red, but the dog is white." to
                "Los niños están tocando en el parque grande, la casa es grande y el coche es rojo, pero el perro es blanco.")
        for ((text, translation) in translations) {
            if (text != "Good morning.") Screen.click(app.getString(R.string.new_translation))
            Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.enter_text) in it } }
            Screen.type(app.getString(R.string.enter_text), text)
            Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.translate) in it } }
            Screen.click(app.getString(R.string.translate))
            Screen.waitFor { Screen.texts().takeIf { translation in it } }
        }
        Screen.shot(activity, "translator-standard")
        val history = Screen.waitFor { runBlocking { GlobalContext.get().get<AppDatabase>().historyDao().getHistory() }.takeIf { it.size == 3 } }
        assertEquals(translations.toSet(), history.map { it.inputText to it.outputText }.toSet())
    }
}

/** Standard mode for a pair the web translation API doesn't serve (French→German here): the app shows its error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslatorPairNotServedTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFrenchToGermanTranslationShowsTheAppsError() {
        val activity = translateFromTheStart(app, "fr", "de", "Bonjour")
        Screen.waitFor { Screen.texts().firstOrNull { it == app.getString(R.string.message_translate_error) } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a frame draws it
        Screen.shot(activity, "translator-pair-not-served")
    }
}

/**
 * Standard mode's input-language suggestion: English typed with Spanish chosen is detected (the web translation API's
 * stand-in here) and offered as "Translate from English"; a tap makes English the input language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslatorLanguageSuggestionTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun englishTypedWithSpanishChosenIsSuggestedAndTheSuggestionSetsEnglish() {
        val activity = translateFromTheStart(app, "es", "en", "The dog is white.")
        Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.translate_from) in it && app.getString(R.string.language_en) in it } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Screen.shot(activity, "translator-language-suggestion")

        Screen.click(app.getString(R.string.translate_from))
        Screen.waitFor { runBlocking { GlobalContext.get().get<LanguagesRepository>().getInputLanguage() }.takeIf { it.languageCode == "en" } }
    }
}

/** The 15,000-character limit: a longer pasted text shows the length error; typed input is cut at the limit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TranslatorTextLengthTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPastedTextOver15000CharactersShowsTheLengthErrorAndTypedInputIsCutAt15000() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "a".repeat(15_001)))
        startTranslator(app)

        Screen.click(app.getString(R.string.paste))
        val tooLong = app.getString(R.string.message_translate_error_long_text, 15_000, 15_001)
        Screen.waitFor { Screen.texts().firstOrNull { it == tooLong } }

        Screen.type("a".repeat(15_001), "b".repeat(15_200))
        assertTrue(Screen.texts().contains("b".repeat(15_000)))
        assertFalse(Screen.texts().any { it.startsWith("b".repeat(15_001)) })
    }
}

/**
 * AI mode from the mode sheet: the translation comes from the chat API (its stand-in here) and spends one coin; with
 * none left, Get premium opens the paywall the dashboard serves there (here the AI translation coins paywall).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslatorAiModeTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            StandIns.chat; StandIns.coins
            Adapty.paywalls[AdaptyPlacement.ProButton.id] =
                AdaptyPaywall(AdaptyPlacement.ProButton.id, "coins", AdaptyPaywall.RemoteConfig("{\"id\":\"AICoinsTranslator\"}"))
        }
    }

    @After fun tearDown() = StandIns.reset()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun gpt4oTranslatesThroughTheChatApiAndSpendsOneCoinAndWithNoneLeftOffersTheCoinsPaywall() {
        val coins = runBlocking(Dispatchers.IO) { GlobalContext.get().get<CoinsRepository>().settledAt(CoinsRepository.COINS_DEFAULT) }
        val activity = startTranslator(app)
        // Frames only as the clock moves: the mode sheet's popup and the progress animation ask for frames forever.
        ShadowChoreographer.setPaused(true)

        translateWithGpt4o(app, "The cat is black.")

        Screen.waitFor { Screen.texts().firstOrNull { it.startsWith("El gato") } }
        Screen.waitFor { runBlocking(Dispatchers.IO) { coins.getCoins() }.takeIf { it == CoinsRepository.COINS_DEFAULT - 1 } }

        // No coins left: the next translation is blocked; Get premium opens the coins paywall, its offers shown whole.
        runBlocking(Dispatchers.IO) { coins.removeCoins(CoinsRepository.COINS_DEFAULT - 1) }
        val shows = { text: String -> Screen.waitFor { Screen.texts().takeIf { text in it } } }
        Screen.click(app.getString(R.string.new_translation))
        shows(app.getString(R.string.enter_text))
        Screen.type(app.getString(R.string.enter_text), "The dog is white.")
        shows(app.getString(R.string.translate))
        Screen.click(app.getString(R.string.translate))
        shows(app.getString(R.string.get_premium))
        Screen.click(app.getString(R.string.get_premium))
        val paywall = Robolectric.buildActivity(AdaptyPaywallActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a frame lays it out
        Screen.shot(paywall, "ai-coins-translator-paywall")
        val header = paywall.findViewById<TextView>(R.id.text_header)!!
        assertFalse(header.text.toString(), "%" in header.text)
        for (id in listOf(R.id.text_coins_value_1, R.id.text_coins_price_1, R.id.text_coins_value_2, R.id.text_coins_price_2,
            R.id.text_coins_value_3, R.id.text_coins_price_3))
            paywall.findViewById<TextView>(id)!!.let { assertTrue(it.text.toString(), Screen.whole(it) && it.lineCount == 1) }
    }
}

/** AI mode with "Auto detect" as the input: the chat API (its stand-in here) reads the text's language itself. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslatorAiAutoDetectTest {

    @After fun tearDown() = StandIns.reset()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anEnglishSentenceFromAutoDetectComesBackInSpanishAndSpendsOneCoin() {
        val coins = runBlocking(Dispatchers.IO) { GlobalContext.get().get<CoinsRepository>().settledAt(CoinsRepository.COINS_DEFAULT) }
        runBlocking { GlobalContext.get().get<LanguagesRepository>().setInputLanguage(Language.auto) }
        val activity = startTranslator(app)
        ShadowChoreographer.setPaused(true) // frames only as the clock moves, while the popup and progress animate

        translateWithGpt4o(app, "The children are playing in the park.")

        Screen.waitFor { Screen.texts().firstOrNull { it == "Los niños están tocando en el parque." } }
        Screen.waitFor { runBlocking(Dispatchers.IO) { coins.getCoins() }.takeIf { it == CoinsRepository.COINS_DEFAULT - 1 } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // a frame draws it
        Screen.shot(activity, "translator-ai-auto-detect")
    }
}

private fun setLanguages(input: String, output: String) = runBlocking {
    val languages = GlobalContext.get().get<LanguagesRepository>()
    languages.setInputLanguage(languages.getLanguage(input)!!)
    languages.setOutputLanguage(languages.getLanguage(output)!!)
}

/** From the app's start, [text] typed in the translator for [input]→[output] and Translate tapped. */
private fun translateFromTheStart(app: Context, input: String, output: String, text: String) =
    setLanguages(input, output).let { startTranslator(app) }.also {
        Screen.type(app.getString(R.string.enter_text), text)
        ShadowChoreographer.setPaused(true) // frames only as the clock moves, while the progress animation loops
        Screen.click(app.getString(R.string.translate))
    }

/** On the translator: GPT-4o picked from the mode sheet, [text] typed and Translate tapped. */
private fun translateWithGpt4o(app: Context, text: String) {
    Screen.click(app.getString(R.string.standard))
    Screen.click(app.getString(R.string.gpt_4o_translate))
    Screen.type(app.getString(R.string.enter_text), text)
    Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.translate) in it } }
    Screen.click(app.getString(R.string.translate))
}

private fun startTranslator(app: Context) =
    Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup().get()
        .also { Screen.click(app.getString(R.string.voice_and_text)) }
