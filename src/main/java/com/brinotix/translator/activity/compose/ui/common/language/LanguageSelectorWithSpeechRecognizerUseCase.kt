/*
 * Merges the chosen input and output languages and the speech recognizer's status into one
 * observable state, and passes listen, stop, release and reset calls on to the recognizer. Three
 * child coroutines in the given scope each collect one source and copy its latest value into the
 * state. Listening uses whatever input language the state holds at call time.
 */
package com.brinotix.translator.activity.compose.ui.common.language

import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.utils.stt.SpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LanguageSelectorWithSpeechRecognizerUseCase(
    languagesRepository: LanguagesRepository,
    private val speechRecognizer: SpeechRecognizer,
    private val coroutineScope: CoroutineScope
) {
    private val _uiState = MutableStateFlow(LanguageSelectorState())
    val state: StateFlow<LanguageSelectorState> = _uiState.asStateFlow()

    init {
        coroutineScope.launch {
            // Each source gets its own child coroutine because collect suspends while its flow is
            // active, so collecting them one after another would block the later ones.
            launch {
                languagesRepository.inputLanguageFlow.collect { language ->
                    _uiState.update {
                        it.copy(inputLanguage = language)
                    }
                }
            }
            launch {
                languagesRepository.outputLanguageFlow.collect { language ->
                    _uiState.update {
                        it.copy(outputLanguage = language)
                    }
                }
            }
            launch {
                speechRecognizer.state.collect { state ->
                    _uiState.update {
                        it.copy(speechRecognizerState = state)
                    }
                }
            }
        }
    }

    fun listen() {
        // This reads the current snapshot, so before the repository's first emission arrives it
        // uses the input language from LanguageSelectorState's defaults.
        speechRecognizer.listen(_uiState.value.inputLanguage.languageCode)
    }

    fun stop() {
        speechRecognizer.stop()
    }

    fun release() {
        speechRecognizer.release()
    }

    fun reset() {
        speechRecognizer.reset()
    }
}
