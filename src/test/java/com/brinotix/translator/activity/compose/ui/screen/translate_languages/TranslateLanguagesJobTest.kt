package com.brinotix.translator.activity.compose.ui.screen.translate_languages

import android.content.Intent
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** Choosing the output language in the translator's selector, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TranslateLanguagesJobTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opens the selector from the language that the translator shows, searches the first letters of [language]'s
     * name (the whole name would also match the search field itself) and picks it.
     */
    private fun pick(shown: String, language: String) {
        Screen.click(shown)
        Screen.waitFor { Screen.texts().firstOrNull { it == app.getString(R.string.choose_language) } }
        Screen.type(app.getString(R.string.enter_the_language_name), language.take(4))
        Screen.waitFor { Screen.texts().takeIf { language in it } }
        Screen.click(language, seconds = 0)
        Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.choose_language) !in it && language in it } }
    }

    @Test
    fun spanishPickedAsOutputShowsInTheTranslatorAndFirstInTheRecentPicksAfterARestart() {
        val first = Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup()
        Screen.click(app.getString(R.string.voice_and_text))
        // Frames only as the clock moves, as on a device: the pick is stored in the view model's scope, which ends
        // when the screen has left; an unpaused Choreographer would end the exit transition before the store.
        ShadowChoreographer.setPaused(true)
        // A fresh install translates English to Spanish: pick German, then Spanish again.
        pick("Spanish", "German")
        pick("German", "Spanish")
        assertEquals(listOf("English", "Spanish"), Screen.texts().filter { it == "English" || it == "Spanish" }.take(2))

        first.pause().stop().destroy()
        Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup()
        Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.voice_and_text) in it } }
        Screen.click(app.getString(R.string.voice_and_text))
        Screen.waitFor { Screen.texts().takeIf { "Spanish" in it } }
        Screen.click("Spanish")
        val texts = Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.last) in it } }
        val recent = texts.subList(texts.indexOf(app.getString(R.string.last)) + 1, texts.indexOf(app.getString(R.string.all)))
        assertEquals(listOf("Spanish", "German"), recent)
    }
}
