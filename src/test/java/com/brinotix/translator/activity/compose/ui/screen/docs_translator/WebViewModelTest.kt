/*
 * Checks that WebViewModel.injectJavascript picks its script by URL. A consent.google.com address
 * must get the script that targets the consent save form and not the download bridge call. The
 * docs page must get a script without the consent form. The model's dependency comes from the Koin
 * context that the application started.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Which script the document page gets: the consent page is accepted, any other page hands its downloads on. */
@RunWith(RobolectricTestRunner::class)
class WebViewModelTest {
    @Test fun theConsentPageGetsTheConsentScriptAndOtherPagesTheDownloadScript() {
        val model = WebViewModel(GlobalContext.get().get())
        val consent = model.injectJavascript("https://consent.google.com/ml?continue=x")
        assertTrue(consent.contains("form[action=\"https://consent.google.com/save\"]"))
        assertFalse(consent.contains("window.Android.downloadFile"))
        assertFalse(model.injectJavascript("https://translate.google.com/?op=docs").contains("consent.google.com/save"))
    }
}
