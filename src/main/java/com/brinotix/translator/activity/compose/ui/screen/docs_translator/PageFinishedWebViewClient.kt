/*
 * Whenever a page finishes loading, runs a script that the view model builds from that page's URL,
 * and ignores its result.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import android.webkit.WebView
import android.webkit.WebViewClient
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewModel

class PageFinishedWebViewClient(
    private val viewModel: WebViewModel
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null url reaches the view model as the text "null".
        view?.evaluateJavascript(viewModel.injectJavascript(url.toString())) {}
    }
}
