/*
 * Listener for recognition events. onResult may receive null text, while onEndSpeech receives a
 * non-null String.
 */
package com.brinotix.translator.utils.stt

interface SpeechRecognizerCallback {

    fun onStartSpeech()

    fun onPowerRatioChanged(ratio: Float)

    fun onResult(text: String?)

    fun onEndSpeech(result: String)

    fun onError(speechRecognizerError: SpeechRecognizerError)
}
