package com.brinotix.translator.activity.compose.ui.screen.phrases

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.speech.tts.TextToSpeech
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.tts.TTSEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The phrasebook from the app's start: main menu → Phrase book → a category → tap a phrase's speaker. */
@RunWith(RobolectricTestRunner::class)
class PhrasesScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device has one speech engine, which speaks Spanish and answers each connection the app opens. */
    private fun installSpeechEngine() {
        val engine = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply {
                packageName = "org.example.tts"; name = "Engine"; applicationInfo = ApplicationInfo()
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine)
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        val tts = GlobalContext.get().get<TTSEngine>()
        val answered = mutableSetOf<TextToSpeech>()
        repeat(200) {
            if (tts.isAvailable()) return
            ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { answered.add(it) }
                ?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
            Thread.sleep(20)
        }
        error("the speech engine did not start")
    }

    @Test fun aCategorysPhrasesShowInEnglishAndSpanishAndATapSpeaksOne() {
        LocalPreferences(app).isOnboardingShowed = true
        Robolectric.buildActivity(ComposeActivity::class.java).setup()
        installSpeechEngine()
        Screen.click("Phrase book")
        val categories = Screen.texts()
        listOf("Conversation", "Numbers", "Hotel").forEach { assertTrue(categories.toString(), it in categories) }

        Screen.click("Numbers")
        val phrases = Screen.waitFor { Screen.texts().takeIf { "Uno" in it } }
        assertTrue(phrases.toString(), listOf("One", "Uno", "Two", "Dos").all { it in phrases })

        // The speaker is the tappable part of the phrase's card, beside its texts.
        val card = Screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Uno" } == true }.parent!!
        card.children.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        assertEquals("Uno", Screen.waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText } })
    }
}
