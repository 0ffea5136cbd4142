package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import android.webkit.WebView
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewModel
import com.brinotix.translator.languages.LanguagesRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The document screen's page: NavHost is not in the build yet, so this drives what WebViewScreen
 * does with the view model (the URL it loads, the script its WebViewClient injects).
 */
@RunWith(RobolectricTestRunner::class)
class WebViewModelTest {
    private val languages = GlobalContext.get().get<LanguagesRepository>()

    @Test fun theDocumentPageIsOpenedForTheChosenLanguagesAndGetsTheDownloadScript() {
        runBlocking {
            languages.setInputLanguage(languages.getLanguage("en")!!)
            languages.setOutputLanguage(languages.getLanguage("es")!!)
        }
        val model = WebViewModel(languages)
        repeat(20) { if (model.state.value.url.isEmpty()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals("https://translate.google.com/?sl=en&tl=es&op=docs", model.state.value.url)

        val webView = WebView(RuntimeEnvironment.getApplication())
        val client = PageFinishedWebViewClient(model)
        client.onPageFinished(webView, "https://consent.google.com/ml?continue=x")
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("form[action=\"https://consent.google.com/save\"]"))
        client.onPageFinished(webView, model.state.value.url)
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script.contains("window.Android.downloadFile(reader.result.split(',')[1], filename)"))
        assertTrue(script.contains("window.Android.hideLoader()"))
    }
}
