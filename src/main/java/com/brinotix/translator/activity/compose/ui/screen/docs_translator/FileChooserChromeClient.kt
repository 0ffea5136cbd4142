/*
 * Sends the page's file-input requests to an Android activity launcher and copies page console
 * messages to the log. The page's callback is kept in shared Compose state, and the launcher's
 * result handler in WebViewScreen delivers the picked Uri and clears it. Only one callback is held
 * at a time, so a new request first answers the old one with null.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

class FileChooserChromeClient(
    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val filePathCallback: MutableState<ValueCallback<Array<Uri>>?>,
) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.d("WebViewConsole", consoleMessage?.message() ?: "")
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        fileCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // Cancel the previous callback, if any
        filePathCallback.value?.onReceiveValue(null)
        filePathCallback.value = fileCallback

        val intent = fileChooserParams?.createIntent()
        return try {
            // Null params make the !! throw inside the try. The request is then refused: the
            // stored callback is dropped and false is returned.
            fileChooserLauncher.launch(intent!!)
            true
        } catch (e: Exception) {
            filePathCallback.value = null
            Log.e("WebView", "Failed to launch file chooser intent", e)
            false
        }
    }
}
