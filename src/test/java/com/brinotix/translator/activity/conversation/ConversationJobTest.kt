package com.brinotix.translator.activity.conversation

import android.content.Intent
import android.speech.tts.TextToSpeech
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.history.HistoryActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.repository.HistoryViewModel
import com.brinotix.translator.utils.tts.TTSEngine
import com.brinotix.translator.share.MyApplication
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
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
import org.robolectric.annotation.Config

/**
 * A saved conversation of two turns reopens from history in the conversation screen. (The turns are given as the save
 * dialog's callback gets them; ConversationTurnTest speaks and translates one.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ConversationJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @After fun tearDown() = GlobalContext.stopKoin()

    @Test fun aSavedConversationOfTwoTurnsReopensFromHistory() {
        LocalPreferences(app).isOnboardingShowed = true
        // Paid, so the history lists hold no ad rows.
        runBlocking { koin.get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = false)) }
        Screen.waitFor { MyApplication.isPremiumUser().takeIf { it } }
        val turns = listOf(
            TranslateData(0, "Where is the station?", "¿Dónde está la estación?", true, true, "en", "es"),
            TranslateData(0, "Está cerca", "It is near", false, true, "es", "en"),
        )
        // What the save dialog's callback does with the chat rows and the name typed.
        HistoryViewModel(koin.get()).addItem(turns, "Trip to Madrid", "en", "es")
        Screen.waitFor { runBlocking { koin.get<AppDatabase>().conversationDao.getConversationByName("Trip to Madrid") } }

        // The history opens as the translator's history button opens it (the translator screen shows nothing here yet).
        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        Screen.tapView(app.getString(R.string.conversation))
        Screen.waitFor { Screen.texts().takeIf { "Trip to Madrid" in it } }
        Screen.tapView("Trip to Madrid")

        val chat = Screen.waitFor { shadowOf(history).nextStartedActivity }
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        val screen = Robolectric.buildActivity(ChatActivity::class.java, chat).setup()
        val shown = Screen.waitFor { Screen.texts().takeIf { "It is near" in it } }
        turns.forEach { assertTrue(it.text in shown && it.translateText in shown) }

        // Closing the screen shuts its speech engine's connection.
        val held = TTSEngine::class.java.getDeclaredField("textToSpeech").apply { isAccessible = true }
        val speech = Screen.waitFor { held.get(screen.get().ttsEngine) as TextToSpeech? }
        screen.pause().stop().destroy()
        assertTrue(shadowOf(speech).isShutdown)
    }
}
