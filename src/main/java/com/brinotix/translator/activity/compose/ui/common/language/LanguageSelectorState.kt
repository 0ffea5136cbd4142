package com.brinotix.translator.activity.compose.ui.common.language

import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.stt.SpeechRecognizerState

data class LanguageSelectorState(
    val inputLanguage: Language = Language(),
    val outputLanguage: Language = Language(),
    val speechRecognizerState: SpeechRecognizerState = SpeechRecognizerState(),
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it starts from
     * the speech recognizer that the selector with voice input collects.
     */
    var isSpeaking: Boolean = speechRecognizerState.isSpeaking
    val isAutoLanguage get() = inputLanguage.languageCode == "auto"
}
