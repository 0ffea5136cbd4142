/*
 * Runs each settings item from the app's start under Robolectric with native graphics, so drawn
 * pixels are real. A local GreenMail SMTP server is started before each test and stopped after it.
 * Its port goes into the system property that GMailSender.SERVER_PROPERTY names, so the feedback
 * tests can read the mail that was sent. Each test calls startApp and then openSettings before
 * using the Screen helpers. Some steps poll with short sleeps or a bounded number of looper tasks,
 * because the screen updates off the test thread.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.GMailSender
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetupTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The settings jobs from the app's start: main menu's burger → Settings → each item. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A dynamic port, so a busy fixed port cannot stop the server from starting.
     */
    private val mailServer = GreenMail(ServerSetupTest.SMTP.dynamicPort())

    @Before fun startMailServer() {
        mailServer.start()
        // Rewritten before every test, because each start may bind a different port.
        System.setProperty(GMailSender.SERVER_PROPERTY, "127.0.0.1:${mailServer.smtp.port}")
    }

    @After fun stopMailServer() = mailServer.stop()

    private fun startApp(): ActivityController<ComposeActivity> {
        LocalPreferences(app).isOnboardingShowed = true
        return Robolectric.buildActivity(ComposeActivity::class.java).setup()
    }

    /** The burger icon shows no text: it is the first thing on the main screen one can tap. */
    private fun openSettings() {
        Screen.nodes().first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        // Polls for up to 100 × 20 ms = 2 s. Once the label shows, the remaining passes skip the
        // sleep.
        repeat(100) { if (app.getString(R.string.dark_mode_1) !in Screen.texts()) Thread.sleep(20) }
        assertTrue(Screen.texts().toString(), app.getString(R.string.dark_mode_1) in Screen.texts())
    }

    /** The colour at the screen's left edge, where only the background shows. */
    private fun ComposeActivity.backgroundPixel(): Int {
        Screen.idle()
        val decor = window.decorView
        // This is a full-size ARGB_8888 copy of the decor view. At the configured 360×640 dp with
        // xhdpi (2×), that is 720×1280 pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // With x = 1 and y = height × 3 / 4, a 1280-pixel-high decor is sampled at (1, 960).
        return bitmap.getPixel(1, decor.height * 3 / 4)
    }

    @Test fun darkModeChangesTheScreenAtOnceAndSurvivesARestart() {
        val first = startApp()
        val light = first.get().backgroundPixel()
        openSettings()
        Screen.click("Dark mode")
        val dark = first.get().backgroundPixel()
        assertNotEquals(light, dark)
        // The first activity is fully torn down before the restart, so the later pixel comes only
        // from the new one.
        first.pause().stop().destroy()

        // A restart: the application starts again, then the launcher's main screen.
        stopKoin()
        app.onCreate()
        // The new activity must draw the same dark pixel, so the choice has to persist.
        assertEquals(dark, startApp().get().backgroundPixel())
    }

    /** Settings asks the store when it shows; with no Play Store the library answers unavailable and the premium box buys nothing. */
    @Test fun thePremiumBoxGetsTheStoresRefusal() {
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE) // the billing library tells its setup's answer
        val activity = startApp().get()
        // Counts log entries with exactly this message under the BillingClient tag.
        val unavailable = { ShadowLog.getLogsForTag("BillingClient").count { it.msg == "Billing service unavailable on device." } }
        assertEquals(0, unavailable())
        openSettings()
        // Exactly one refusal: opening Settings is what makes the library ask.
        assertEquals(1, unavailable())
        // Earlier starts are cleared, so the null below means the premium tap itself started
        // nothing.
        shadowOf(activity).clearNextStartedActivities()
        Screen.click(app.getString(R.string.get_premium_to_access_all_features))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertFalse(MyApplication.isPremiumUser())
        assertTrue(app.getString(R.string.dark_mode_1) in Screen.texts())
        Screen.shot(activity, "settings-billing")
    }

    /** Taps [text] and runs a bounded number of main-thread tasks: the bottom sheet's frames keep the looper busy. */
    private fun tapInSheet(text: String) {
        var node = Screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Climbs from the text to the nearest clickable ancestor. parent!! throws if there is
        // none.
        while (!node.config.contains(SemanticsActions.OnClick)) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!()
        // Runs a fixed 400 tasks, because idling until empty may not return while the sheet keeps
        // posting frames.
        repeat(400) { shadowOf(Looper.getMainLooper()).runOneTask() }
    }

    @Test fun choosingSpanishAsAppLanguageChangesTheAppsStrings() {
        startApp()
        openSettings()
        assertTrue(Screen.texts().contains("Menu"))
        tapInSheet("Change app language")
        tapInSheet("Spanish")
        // Reads every text node directly, so texts in the sheet are included.
        val texts = Screen.nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        assertTrue(texts.toString(), texts.contains("Menú") && texts.contains("Modo oscuro"))
        assertFalse(texts.contains("Menu"))
    }

    @Test fun rateUsOpensTheStoreAfterALikeAndShareOpensTheShareSheet() {
        val activity = startApp().get()
        openSettings()
        shadowOf(activity).clearNextStartedActivities()
        // Rate us lies below the fold: scroll the list to its end, as a person would.
        Screen.nodes().first { it.config.contains(SemanticsActions.ScrollToIndex) }.config[SemanticsActions.ScrollToIndex].action!!(10)
        Screen.idle()
        Screen.click("Rate us")
        // Tapping like in the rating dialog is what leads to the store intent checked below.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_like)!!.performClick()
        Screen.idle()
        // The store link is built from the app's package name.
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)

        Screen.click("Share app")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("com.brinotix.translator"))
    }

    @Test fun feedbackWithAValidEmailArrivesAtTheMailServer() {
        startApp()
        openSettings()
        Screen.click("Contact us")
        Screen.type("Your email", "user@example.com")
        Screen.type("Your message", "Please add Catalan to the phrasebook")
        Screen.click("Send")
        // Waits up to 10,000 ms for one message.
        assertTrue(mailServer.waitForIncomingEmail(10_000, 1))
        val mail = mailServer.receivedMessages.single()
        assertEquals(GMailSender.FEEDBACK_ADDRESS, mail.allRecipients.single().toString())
        assertEquals("user@example.com", mail.replyTo.single().toString())
        assertEquals("Please add Catalan to the phrasebook", GreenMailUtil.getBody(mail).trim())
        // Polls up to 50 × 20 ms, idling the main looper each time, because the toast is posted
        // after the send finishes.
        repeat(50) { if (ShadowToast.getTextOfLatestToast() != "Success") { Thread.sleep(20); Screen.idle() } }
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
    }

    @Test fun feedbackThatTheMailServerDoesNotTakeIsNotReportedAsSent() {
        // Stopped before the send, so the SMTP connection fails.
        mailServer.stop()
        val activity = startApp().get()
        openSettings()
        Screen.click("Contact us")
        Screen.type("Your email", "user@example.com")
        Screen.type("Your message", "Please add Catalan to the phrasebook")
        Screen.click("Send")
        repeat(50) { if (ShadowToast.getTextOfLatestToast() != "Success") { Thread.sleep(20); Screen.idle() } }
        assertNotEquals("Success", ShadowToast.getTextOfLatestToast())
        // The message stays in its field after the failure.
        assertTrue("Please add Catalan to the phrasebook" in Screen.texts())
        Screen.shot(activity, "contact-us-send-failed")
    }

    @Test fun anEmptyFieldShowsItsErrorAndSendsNothing() {
        startApp()
        openSettings()
        Screen.click("Contact us")
        Screen.type("Your message", "Please add Catalan to the phrasebook")
        Screen.click("Send")
        // With the email left empty, the email check answers before anything is sent.
        assertEquals(app.getString(R.string.not_valid_email), ShadowToast.getTextOfLatestToast())

        Screen.type("Your email", "user@example.com")
        // The message field is found by its current text and cleared with "".
        Screen.type("Please add Catalan to the phrasebook", "")
        Screen.click("Send")
        assertEquals(app.getString(R.string.fill_the_form), ShadowToast.getTextOfLatestToast())
        // Waits 500 ms and expects no mail, because both invalid attempts were refused.
        assertFalse(mailServer.waitForIncomingEmail(500, 1))
    }
}
