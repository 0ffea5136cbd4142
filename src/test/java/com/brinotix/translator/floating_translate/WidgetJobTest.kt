/*
 * Drives the widget card of the main menu through three on-and-off rounds and then a fourth tap.
 * Each turn-on must start TranslateService with exactly one floating view. Each turn-off must stop
 * the service and remove that view, and the fourth launch must open the paywall instead. The first
 * round also dismisses the tutorial, translates a phrase in the floating view and checks the speak
 * button and the one-line labels. waitUntil pumps the main looper until a condition holds, and
 * nextActivity runs any InvisibleActivity that the permission helper started.
 */
package com.brinotix.translator.floating_translate

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.floating_translate.view.SpeakButton
import com.brinotix.translator.preferences.LocalPreferences
import com.tordazo.permissions.core.activity.InvisibleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit

/** Main menu → the widget card: the floating translator over other apps, on and off, three free launches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetJobTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitUntil(what: String, done: () -> Boolean) {
        // Twenty seconds of wall time. On a timeout check throws with the texts on screen, which
        // shows where the flow stopped.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what: ${Screen.texts()}" }
            // Each pass runs the main-looper tasks due within 100 ms, then sleeps 20 ms so work on
            // other threads can proceed.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The next activity the app started; the permission helper's own activity is run as Android would. */
    private fun nextActivity(): Intent? {
        val next = shadowOf(app).nextStartedActivity ?: return null
        // Any activity other than InvisibleActivity goes back to the caller.
        if (next.component?.className != InvisibleActivity::class.java.name) return next
        // InvisibleActivity is set up and then destroyed. null is returned because it is not the
        // activity the caller waits for.
        Robolectric.buildActivity(InvisibleActivity::class.java, next).setup().destroy()
        return null
    }

    /** Taps the widget card; a person does not tap it twice within its two-second guard. */
    private fun tapCard(title: String) {
        // 2100 ms is past the two-second guard left by the previous tap, so this tap counts.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        Screen.click(title)
    }

    /**
     * A floating view is any window root that contains the floating_input field.
     */
    private fun floatingViews() = Screen.roots().filter { it.findViewById<EditText>(R.id.floating_input) != null }

    @Test fun theWidgetTurnsOnAndOffAndTheFourthFreeLaunchOpensThePaywall() {
        LocalPreferences(app).isOnboardingShowed = true
        // Reports that the app may draw over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        val menu = Robolectric.buildActivity(ComposeActivity::class.java).setup().get()
        val on = app.getString(R.string.activate_widget_translator)
        val off = app.getString(R.string.deactivate_widget_translator)

        // Three rounds use up the free launches counted in FloatingTranslationUsageTest, so the
        // tap after the loop must not start the service.
        repeat(3) { launch ->
            tapCard(on)
            if (launch == 0) {
                // The tutorial closes itself when its animation ends (drawn, it may have ended already).
                waitUntil("the tutorial") { ShadowDialog.getLatestDialog() != null }
                ShadowDialog.getLatestDialog().dismiss()
            }
            // nextActivity runs on each pass so that a queued InvisibleActivity is handled. peek
            // leaves the service intent queued for the next line.
            waitUntil("the service") { nextActivity(); shadowOf(app).peekNextStartedService() != null }
            val started = shadowOf(app).nextStartedService
            assertEquals(TranslateService::class.java.name, started.component?.className)
            // Robolectric does not create started services itself, so the test creates
            // TranslateService from the queued intent. Exactly one floating view is expected right
            // after that.
            val service = Robolectric.buildService(TranslateService::class.java, started).create()
            val floating = floatingViews().single()
            waitUntil("the card's off title") { off in Screen.texts() }

            if (launch == 0) {
                // Standard mode: the phrase is translated (English to Spanish) and shows under it.
                floating.findViewById<EditText>(R.id.floating_input)!!.setText("good morning")
                floating.findViewById<Button>(R.id.floating_translate)!!.performClick()
                val output = floating.findViewById<TextView>(R.id.floating_output)!!
                // The answer arrives asynchronously, so the test waits until the output is not
                // empty.
                waitUntil("the translator's answer") { output.text.isNotEmpty() }
                assertEquals("buenos días", output.text.toString())
                // No voice speaks Spanish here: the speak button does not claim to be speaking.
                val speak = floating.findViewById<SpeakButton>(R.id.floating_speak)!!
                speak.performClick()
                // Ten rounds of 100 ms of looper time give the speak button time to settle before
                // its state is read.
                repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
                assertEquals(SpeakButton.State.STOPPED, speak.state)
                // The widget over the menu: its Translate and Virtual assistant buttons read on one line each.
                Screen.shot(menu, "floating-widget")
                for (id in listOf(R.id.floating_translate, R.id.floating_ai))
                    // The label is the assertion message, so a wrapped button shows its text when
                    // the test fails.
                    floating.findViewById<Button>(id)!!.let { assertEquals(it.text.toString(), 1, it.lineCount) }
            }

            tapCard(off)
            var stopped: Intent? = null
            // nextStoppedService removes the intent it returns, so the found intent is kept in
            // stopped.
            waitUntil("the stop") { stopped = shadowOf(app).nextStoppedService; stopped != null }
            assertEquals(TranslateService::class.java.name, stopped!!.component?.className)
            // destroy runs onDestroy, after which no floating view may remain.
            service.destroy()
            assertTrue(floatingViews().isEmpty())
            waitUntil("the card's on title") { on in Screen.texts() }
        }

        tapCard(on)
        var paywall: Intent? = null
        // The elvis keeps a found intent, since nextActivity consumes whatever it returns.
        waitUntil("the paywall") { paywall = paywall ?: nextActivity(); paywall != null }
        assertEquals(AdaptyPaywallActivity::class.java.name, paywall!!.component?.className)
        // The fourth launch opens the paywall and starts no service.
        assertNull(shadowOf(app).nextStartedService)
    }
}
