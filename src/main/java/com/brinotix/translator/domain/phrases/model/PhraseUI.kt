/*
 * Holds one phrase and its translation, with a speaking flag that defaults to false.
 */
package com.brinotix.translator.domain.phrases.model

data class PhraseUI(
    val originalText: String,
    val translatedText: String,
    val nowIsSpeaking: Boolean = false
)
