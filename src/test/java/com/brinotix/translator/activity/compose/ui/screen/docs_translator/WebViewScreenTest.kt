package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.preferences.LocalPreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The document translator from the app's start. The WebView loads no page here, so the test does
 * what the page would: it finishes the load (the app injects its script) and hands a download to
 * the app's "Android" bridge; the user then picks where the file goes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebViewScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test fun theDocumentPageOpensForEnglishToSpanishAndADownloadIsSavedWithItsBytes() {
        LocalPreferences(app).isOnboardingShowed = true
        val activity = Robolectric.buildActivity(ComposeActivity::class.java).setup().get()
        Screen.click("Document translator")
        val webView = Screen.waitFor { Screen.idle(); activity.window.decorView.webView() }
        val page = shadowOf(webView)
        assertEquals("https://translate.google.com/?sl=en&tl=es&op=docs", page.lastLoadedUrl)

        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        assertTrue(page.lastEvaluatedJavascript.contains("window.Android.downloadFile(reader.result.split(',')[1], filename)"))

        val bytes = byteArrayOf(37, 80, 68, 70, 45, 49, 0, -1, 10)
        val bridge = page.getJavascriptInterface("Android") as DownloadBridge
        // The user first cancels the picker; the next download asks again.
        bridge.downloadFile(Base64.encodeToString(bytes, Base64.NO_WRAP), "downloaded_file.pdf")
        Screen.idle()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        Screen.idle()
        Screen.shot(activity, "document-save-cancelled")
        bridge.downloadFile(Base64.encodeToString(bytes, Base64.NO_WRAP), "downloaded_file.pdf")
        Screen.idle() // the screen takes in the download while the system picker opens
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.action)
        assertEquals("downloaded_file.pdf", pick.getStringExtra(Intent.EXTRA_TITLE))
        val file = File(app.cacheDir, "translated.pdf")
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Screen.idle()
        assertArrayEquals(bytes, file.readBytes())
    }
}
