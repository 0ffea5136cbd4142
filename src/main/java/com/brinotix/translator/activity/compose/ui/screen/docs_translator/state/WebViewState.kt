/*
 * Page URL, empty until built, and the last download's base64 payload.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator.state

data class WebViewState(
    val url:String="",
    val base64String:String?="",
)
