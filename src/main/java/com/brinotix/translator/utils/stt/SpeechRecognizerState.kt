/*
 * Immutable snapshot of recognizer text, error, level and session flags exposed through a
 * StateFlow.
 */
package com.brinotix.translator.utils.stt

data class SpeechRecognizerState(
    val result: String = "",
    val error: SpeechRecognizerError? = null,
    val powerRatio: Float = 0f,
    val isSpeaking: Boolean = false,
    val awaitClose: Boolean = false
)
