/*
 * Exposes two JavaScript-callable methods to a WebView page. The first records a download in the
 * view model and opens a save picker suggesting the given file name. It does nothing while a
 * download request is already the current event, so repeated page calls don't stack pickers. The
 * second hides the loading overlay after a short delay.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewEvent
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewModel
import kotlinx.coroutines.launch

class DownloadBridge(
    private val viewModel: WebViewModel,
    private val pickSaveFileLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val isLoaderVisible: MutableState<Boolean>
) {
    @JavascriptInterface
    fun downloadFile(base64Data: String, fileName: String) {
        if (viewModel.stateEvent.value !is WebViewEvent.DownloadRequested) {
            viewModel.onEvent(
                WebViewEvent.DownloadRequested(
                    base64Data = base64Data,
                    fileName = fileName
                )
            )
            pickSaveFileLauncher.launch(fileName)
        }
    }

    @JavascriptInterface
    fun hideLoader() {
        // Runs in the view model's scope so the two-second wait outlives this call and is
        // cancelled along with the model.
        viewModel.viewModelScope.launch {
            hideLoaderWithDelay(isLoaderVisible)
        }
    }
}
