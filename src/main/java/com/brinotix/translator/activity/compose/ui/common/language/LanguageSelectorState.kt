package com.brinotix.translator.activity.compose.ui.common.language

import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.stt.SpeechRecognizerState

data class LanguageSelectorState(
    val inputLanguage: Language = Language(),
    val outputLanguage: Language = Language(),
    val speechRecognizerState: SpeechRecognizerState = SpeechRecognizerState(),
) {
    /**
     * Follows the speech recognizer that the selector with voice input collects.
     */
    val isSpeaking: Boolean get() = speechRecognizerState.isSpeaking
    val isAutoLanguage get() = inputLanguage.languageCode == "auto"
}
