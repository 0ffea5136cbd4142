package com.brinotix.translator.activity.history

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.robolectric.shadows.ShadowStatFs

/** History from the translator: two offline translations are listed, one is opened, one deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @After fun tearDown() = GlobalContext.stopKoin()

    @Test fun twoTranslationsAreListedOneOpensInTheTranslatorAndOneIsDeleted() {
        LocalPreferences(app).isOnboardingShowed = true
        runBlocking { koin.get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = false)) }
        waitFor { MyApplication.isPremiumUser().takeIf { it } }
        // A device with room for the language models (the download needs over 110 MB free).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 60_000, 60_000)
        val languages = koin.get<LanguagesRepository>()
        runBlocking {
            languages.setInputLanguage(languages.getLanguage("en")!!)
            languages.setOutputLanguage(languages.getLanguage("es")!!)
        }
        listOf("en", "es").forEach { code ->
            var done = false
            languages.downloadLanguage(code, onSuccess = { done = true }, onFailure = { throw it })
            waitFor<Boolean> { done.takeIf { it } }
        }
        val main = Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup().get()
        Screen.click(app.getString(R.string.voice_and_text))
        waitFor { Screen.texts().takeIf { app.getString(R.string.enter_text) in it } }
        Screen.click(app.getString(R.string.offline_translate))
        Screen.type(app.getString(R.string.enter_text), "The cat is black.")
        Screen.click(app.getString(R.string.translate))
        val first = waitFor { Screen.texts().firstOrNull { it.startsWith("El gato") } }
        Screen.type("The cat is black.", "The dog is big.")
        Screen.click(app.getString(R.string.translate))
        val second = waitFor { Screen.texts().firstOrNull { it.startsWith("El perro") } }
        waitFor { history().takeIf { it.size == 2 } }

        // The history icon (top right of the translator's toolbar; it has no label).
        val buttons = Screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null &&
            it.config.getOrNull(SemanticsProperties.Disabled) == null }
        val top = buttons.minOf { it.boundsInRoot.top }
        buttons.filter { it.boundsInRoot.top < top + 40f }.maxBy { it.boundsInRoot.right }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val request = waitFor { shadowOf(main).nextStartedActivityForResult }
        assertEquals(HistoryActivity::class.java.name, request.intent.component?.className)

        // Open the first translation: the translator shows its text again.
        var history = Robolectric.buildActivity(HistoryActivity::class.java, request.intent).setup().get()
        assertTrue(waitFor { shownTexts().takeIf { first in it && second in it } }.isNotEmpty())
        tap(first)
        assertTrue(history.isFinishing)
        shadowOf(main).receiveResult(request.intent, shadowOf(history).resultCode, shadowOf(history).resultIntent)
        waitFor { Screen.texts().firstOrNull { it == "The cat is black." } }

        // Delete the second from a new history screen.
        history = Robolectric.buildActivity(HistoryActivity::class.java, request.intent).setup().get()
        waitFor { shownTexts().takeIf { second in it } }
        var row: View = views(history.window.decorView).first { (it as? TextView)?.text?.toString() == second }
        while (row.findViewById<View>(R.id.btn_delete) == null) row = row.parent as View
        row.findViewById<View>(R.id.btn_delete)!!.performClick()
        Screen.idle()
        Screen.roots().last().findViewById<View>(R.id.btn_delete)!!.performClick()
        waitFor { history().takeIf { it.size == 1 } }
        waitFor { shownTexts().takeIf { second !in it } }
        assertEquals(listOf(first), history().map { it.outputText })
        assertFalse(history.isFinishing)
    }

    private fun history() = runBlocking { koin.get<AppDatabase>().historyDao().getHistory() }

    private fun shownTexts(): List<String> = Screen.roots().flatMap(::views).filter { it.isShown }
        .filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tap(text: String) {
        var v: View? = Screen.roots().flatMap(::views).first { it.isShown && (it as? TextView)?.text?.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Screen.idle()
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out; screen shows ${shownTexts() + Screen.texts()}")
    }
}
