package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.stt.SpeechRecognizerError
import com.brinotix.translator.utils.stt.SpeechRecognizerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class SpeechStateCollector(
    private val viewModel: TranslatorScreenViewModel
) : FlowCollector<SpeechRecognizerState> {
    override suspend fun emit(value: SpeechRecognizerState) {
        when (val error = value.error) {
            is SpeechRecognizerError.EngineError -> {

            }

            is SpeechRecognizerError.LanguageNotSupported -> {
                // The view model is notified on the main thread.
                withContext(Dispatchers.Main) {
                    viewModel.notifyLanguageNotSupported(error)
                }
                sendFirebaseEvent("voiceinput_catchUnsupportedLang_${error.languageCode}")
            }

            is SpeechRecognizerError.RecognitionUnavailable -> {

            }

            is SpeechRecognizerError.ResultIsEmpty -> {
                withContext(Dispatchers.Main) {
                    viewModel.notifyResultIsEmpty(error)
                }
                sendFirebaseEvent("voiceinput_catchDelay")
            }

            null -> {

            }
        }

        // Empty results leave the current input untouched rather than clearing it.
        if (value.result.isNotEmpty()) {
            viewModel.handleEvent(TranslatorScreenEvent.InputChanged(value.result))
        }

        // Speaking has just stopped: translate the recognized input
        val previousState = viewModel._uiState.value.speechRecognizerState
        // The previous state is read before the update below, so a switch from speaking to silent
        // is caught; updating first would make both states equal and translation would never
        // start.
        if (!value.isSpeaking && previousState.isSpeaking) {
            viewModel.translateText()
        }

        viewModel._uiState.update { state ->
            state.copy(
                speechRecognizerState = value
            )
        }
    }
}
