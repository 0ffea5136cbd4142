/*
 * Puts the localized message of a ResultIsEmpty speech-recognizer error into the UI state's
 * errorMessage and keeps every other field as copied.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.utils.stt.SpeechRecognizerError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ResultIsEmptyUpdate(
    private val model: TranslatorScreenViewModel,
    private val speechRecognizerError: SpeechRecognizerError
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = model._uiState.update {
        // The constructor's error must be ResultIsEmpty. Any other subtype makes this cast throw
        // ClassCastException.
        it.copy(
            errorMessage = (speechRecognizerError as SpeechRecognizerError.ResultIsEmpty).localizedMessage
        )
    }
}
