/*
 * Runs the app's launcher as Android would. SplashActivity is started with an intent action, and
 * the activity it starts next tells where it routed. The onboarding flag in LocalPreferences
 * decides the route: unset leads to OnBoardingActivity, set leads to ComposeActivity, whose menu
 * texts are checked and screenshotted. A shortcut action must reach ComposeActivity unchanged.
 */
package com.brinotix.translator

import android.content.Intent
import com.brinotix.translator.activity.SplashActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.onboarding.common.OnBoardingActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.Shortcut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start: the launcher from a fresh install, then a later start, as Android runs them. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the manifest's launcher with [action] and returns the intent it starts next. */
    private fun launch(action: String = Intent.ACTION_MAIN): Intent {
        // setup() runs create, start and resume, and Splash makes its routing choice during these.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setAction(action)).setup()
        // Pops the oldest started intent from the application's queue.
        return shadowOf(app).nextStartedActivity
    }

    @Test fun freshInstallShowsOnboardingAndALaterStartTheMainMenu() {
        val first = launch()
        assertEquals(OnBoardingActivity::class.java.name, first.component?.className)
        // Built from the routed intent, so onboarding gets exactly what Splash sent.
        Robolectric.buildActivity(OnBoardingActivity::class.java, first).setup()
        val onboarding = Screen.texts()
        println("First start shows: $onboarding")
        assertTrue(app.getString(R.string.camera_translator) in onboarding)

        // Persisted, so the next launch in the same test routes past onboarding.
        LocalPreferences(app).isOnboardingShowed = true
        val later = launch()
        assertEquals(ComposeActivity::class.java.name, later.component?.className)
        val main = Robolectric.buildActivity(ComposeActivity::class.java, later).setup().get()
        val texts = Screen.texts()
        println("Later start shows: $texts")
        listOf(
            R.string.voice_and_text, R.string.camera_translate, R.string.document_translator,
            R.string.activate_widget_translator, R.string.virtual_assistant, R.string.object_translate,
            R.string.phrase_book, R.string.conversation,
        ).forEach { assertTrue(app.getString(it), app.getString(it) in texts) }
        // The path is printed so the image can be found under target/screenshots.
        println("Screenshot: " + Screen.shot(main, "main-menu").absolutePath)
    }

    @Test fun aShortcutsActionReachesTheMainScreen() {
        LocalPreferences(app).isOnboardingShowed = true
        val next = launch(Shortcut.SHORTCUT_ACTION_VOICE_TRANSLATOR)
        assertEquals(ComposeActivity::class.java.name, next.component?.className)
        // The action must be forwarded unchanged for the main screen to act on the shortcut.
        assertEquals(Shortcut.SHORTCUT_ACTION_VOICE_TRANSLATOR, next.action)
    }
}
