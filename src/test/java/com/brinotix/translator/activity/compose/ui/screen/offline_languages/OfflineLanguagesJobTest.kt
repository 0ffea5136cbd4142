package com.brinotix.translator.activity.compose.ui.screen.offline_languages

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.OfflineLanguageState
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Offline languages from Settings: a free user gets the paywall; once paid, a tap downloads, another deletes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OfflineLanguagesJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    private fun germanState() = runBlocking {
        koin.get<LanguagesRepository>().languagesFlow.first().first { it.languageCode == "de" }.state
    }

    @Test
    fun aFreeUserGetsThePaywallAndAPaidUserDownloadsThenDeletesALanguage() {
        val activity = Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup().get()
        // The main menu's burger shows no text: it is the first thing on the screen one can tap.
        Screen.nodes().first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        Screen.waitFor { Screen.texts().takeIf { app.getString(R.string.dark_mode_1) in it } }
        Screen.click(app.getString(R.string.offline_translate))
        Screen.type(app.getString(R.string.enter_the_language_name), "Germ")
        Screen.waitFor { Screen.texts().takeIf { "German" in it } } // the list is filtered on an IO thread

        Screen.click("German")
        val paywall = AdaptyPaywallActivity::class.java.name
        Screen.waitFor { shadowOf(activity).nextStartedActivity?.component?.className?.takeIf { it == paywall } }
        assertEquals(OfflineLanguageState.CAN_DOWNLOAD, germanState())

        runBlocking { koin.get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = false)) }
        // Frames only as the clock moves: the loading spinner would otherwise keep the main looper from the download's result.
        ShadowChoreographer.setPaused(true)
        Screen.click("German")
        Screen.waitFor { germanState().takeIf { it == OfflineLanguageState.DOWNLOADED } }
        Thread.sleep(1000) // the list on screen catches up with the repository (Room tells it on its own thread)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Screen.click("German")
        Screen.waitFor { germanState().takeIf { it == OfflineLanguageState.CAN_DOWNLOAD } }
        assertEquals(null, shadowOf(activity).nextStartedActivity?.component?.className) // no paywall now
    }
}
