/*
 * A sealed set of recognition failures, so a when over it can be exhaustive. Three cases carry a
 * message resource id, and EngineError carries only an integer code.
 */
package com.brinotix.translator.utils.stt

import androidx.annotation.StringRes

sealed class SpeechRecognizerError {
    data class LanguageNotSupported(val languageCode: String, val localizedMessage: Int) : SpeechRecognizerError()

    data class ResultIsEmpty(@StringRes val localizedMessage: Int) : SpeechRecognizerError()

    data class RecognitionUnavailable(@StringRes val localizedMessage: Int) : SpeechRecognizerError()

    data class EngineError(val errorCode: Int) : SpeechRecognizerError()
}
