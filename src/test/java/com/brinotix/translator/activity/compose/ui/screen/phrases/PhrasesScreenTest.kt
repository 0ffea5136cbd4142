/*
 * Drives the phrasebook through the app's own screens under Robolectric: the onboarding flag is
 * set, ComposeActivity is built, a Spanish speech engine is readied, and then the Screen helpers
 * click by text and read the semantics tree's texts back. The test checks three category names,
 * the English/Spanish pairs under Numbers, and that the speaker beside "Uno" makes the
 * TextToSpeech shadow record "Uno". Each step needs the screen the step before it opened.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.tts.speechEngineReady
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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

    @Test fun aCategorysPhrasesShowInEnglishAndSpanishAndATapSpeaksOne() {
        // Set before the activity is built, so the activity reads it as already true when it
        // starts.
        LocalPreferences(app).isOnboardingShowed = true
        Robolectric.buildActivity(ComposeActivity::class.java).setup()
        // Readied for the "es" locale before any tap, since the speaker spoken to later is the
        // Spanish phrase.
        speechEngineReady(app, Locale("es"))
        Screen.click("Phrase book")
        val categories = Screen.texts()
        listOf("Conversation", "Numbers", "Hotel").forEach { assertTrue(categories.toString(), it in categories) }

        Screen.click("Numbers")
        // waitFor returns the texts once takeIf gives a non-null list, that is, once "Uno" has
        // loaded.
        val phrases = Screen.waitFor { Screen.texts().takeIf { "Uno" in it } }
        assertTrue(phrases.toString(), listOf("One", "Uno", "Two", "Dos").all { it in phrases })

        // The speaker is the tappable part of the phrase's card, beside its texts.
        val card = Screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Uno" } == true }.parent!!
        // The first clickable child is the one taken; the test fails if the card has none.
        card.children.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        // The last TextToSpeech instance is null until one is made, so waitFor keeps polling until
        // one exists and has spoken.
        assertEquals("Uno", Screen.waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText } })
    }
}
