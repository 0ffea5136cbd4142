/*
 * Three WebView events: idle, a download request with base64 data and name, and saved.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator.state

sealed class WebViewEvent {
    data object Idle : WebViewEvent()
    data class DownloadRequested(val base64Data: String, val fileName: String) : WebViewEvent()
    data object FileSaved : WebViewEvent()
}
