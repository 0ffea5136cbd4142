package com.brinotix.translator.utils.stt

import kotlinx.coroutines.flow.StateFlow

interface SpeechRecognizer {

    val state: StateFlow<SpeechRecognizerState>

    fun setSpeechRecognizerCallback(speechRecognizerCallback: SpeechRecognizerCallback)

    fun listen(languageCode: String)

    fun stop()

    fun reset()

    fun release()

    companion object {
        // The duration of silence after which speech input is considered complete.
        const val DEFAULT_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS = 3000L

        // Mutable and shared by every implementation; it stays empty until assigned.
        var supportedLanguages: List<String> = emptyList()
    }
}
