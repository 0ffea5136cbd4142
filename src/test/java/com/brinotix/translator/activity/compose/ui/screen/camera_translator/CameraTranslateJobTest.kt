/*
 * Drives the camera translator from the main menu with gallery photos instead of the camera. Each
 * photo is a bitmap drawn in code and saved to the cache, then delivered as the result of the
 * ACTION_GET_CONTENT intent the screen starts. The first three picks must each reach the result
 * screen. The first result image is run through text recognition again to check that the Spanish
 * text was drawn in. The fourth pick must show the daily limit, and tapping it must start the
 * paywall with the in-app placement.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.brinotix.core.imageprocessing.TextRecognitionHelper
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** Main menu → Camera translate → a photo from the gallery, four times a day as a free user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTranslateJobTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * White 900x300 bitmap with black 96 px text on baseline 190. nanoTime gives each photo its
     * own file.
     */
    private fun photo(text: String): Uri {
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText(text, 40f, 190f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 96f })
        }
        val file = File(app.cacheDir, "gallery_${System.nanoTime()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Waits, letting time pass on the main thread too, until the screen shows [text]. */
    private fun waitFor(text: String) {
        // 60 s of wall clock, with the main looper advanced 200 ms per round so delayed posts fall
        // due.
        val deadline = System.currentTimeMillis() + 60_000
        while (Screen.texts().none { it.contains(text) }) {
            check(System.currentTimeMillis() < deadline) { "'$text' never shown: ${Screen.texts()}" }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /** Taps the gallery icon (the bottom bar's leftmost button) until the system picker opens, and picks [uri] there. */
    private fun pickFromGallery(activity: Activity, uri: Uri) {
        // The tap is repeated each round because the icon may not be composed yet. Screen.waitFor
        // ends the loop once the picker intent shows up.
        val picker = Screen.waitFor {
            // Among clickable nodes whose top lies below half the window height, the leftmost
            // wins. With a decor 1280 px high, a node must start below 640 px.
            Screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top > activity.window.decorView.height / 2 }
                .minByOrNull { it.boundsInRoot.left }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            Screen.idle()
            // Pops every intent started for result and keeps the first ACTION_GET_CONTENT. Any
            // others are dropped.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_GET_CONTENT }
        }
        // Delivers the picked uri as if the system picker had returned it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test fun aGalleryPhotoIsRecognizedAndTranslatedAndTheFourthOfTheDayOpensThePaywall() {
        LocalPreferences(app).isOnboardingShowed = true
        // Granted up front, so the camera screen opens without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ComposeActivity::class.java).setup().get()
        Screen.click(app.getString(R.string.camera_translate))
        // The interstitial stand-in shows and closes, then the camera screen (its language bar) replaces the menu.
        val menu = app.getString(R.string.phrase_book)
        // The menu has left the screen once phrase_book is gone and the Spanish label shows.
        Screen.waitFor { Screen.texts().takeIf { menu !in it && app.getString(R.string.language_es) in it } }

        // photoNumber runs from 0 to 2; with the pick after the loop that makes four in the day.
        repeat(3) { photoNumber ->
            pickFromGallery(activity, photo("HELLO WORLD"))
            waitFor(app.getString(R.string.new_translation))
            if (photoNumber == 0) {
                // Standard mode translates the recognized text into Spanish (English to Spanish here),
                // and the block is redrawn with it: the result shown reads the translation.
                val shown = File(app.cacheDir, "images").listFiles()!!.filter { it.name.startsWith("translated_") }
                    .maxBy { it.lastModified() }
                // Recognition runs on its own thread while this thread keeps advancing the main
                // looper in 10 ms steps, so any work it posts there can run.
                val recognizing = FutureTask { runBlocking { TextRecognitionHelper.recognizeText(shown.inputStream().use(BitmapFactory::decodeStream)) } }
                Thread(recognizing).start()
                while (!recognizing.isDone) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
                val recognized = recognizing.get()
                // Blocks are joined with spaces, trimmed and lowercased, so splitting and case do
                // not matter.
                assertEquals("hola mundo", recognized.joinToString(" ") { it.originalText }.trim().lowercase())
                Screen.shot(activity, "camera-translated")
            }
            // Returns the screen to picking, ready for the next photo.
            Screen.click(app.getString(R.string.new_translation))
        }

        pickFromGallery(activity, photo("HELLO WORLD"))
        val limit = app.getString(R.string.camera_daily_limit_reached)
        waitFor(limit)
        Screen.click(limit)
        // The overlay opens the paywall from a background thread.
        val deadline = System.currentTimeMillis() + 10_000
        var paywall: Intent? = null
        while (paywall == null && System.currentTimeMillis() < deadline) {
            paywall = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == AdaptyPaywallActivity::class.java.name }
            Thread.sleep(50)
        }
        // The paywall must be opened for the in-app placement.
        assertEquals(AdaptyPlacement.InApp.id, paywall!!.getStringExtra(AdaptyPaywallActivity.EXTRA_PLACEMENT_ID))
    }
}
