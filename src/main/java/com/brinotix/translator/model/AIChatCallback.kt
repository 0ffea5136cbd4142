package com.brinotix.translator.model

/**
 * Receives share, copy and TTS clicks, each passed the text to act on.
 */
interface AIChatCallback {
    fun onShareClick(text: String)
    fun onCopyClick(text: String)
    fun onTTSClick(text: String)
}
