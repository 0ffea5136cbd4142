/*
 * Wraps the platform speech recognizer behind the SpeechRecognizer interface and registers itself
 * as its RecognitionListener. listen starts a session, and partial results are merged into
 * punctuated, capitalised text. Each change goes both to the optional callback and to a StateFlow.
 * A silence countdown on a background HandlerThread sets awaitClose after 2 s without a new
 * partial result, then calls stop 3 s later on the main thread, and every partial result restarts
 * it. stop ends the session, reports the last text through onEndSpeech, and clears the accumulated
 * parts and the state.
 */
package com.brinotix.translator.utils.stt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import com.brinotix.translator.R
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SpeechRecognizerImpl(
    private val context: Context,
) : SpeechRecognizer, RecognitionListener {
    /**
     * Holds the UI state. reset replaces it with defaults, while each listener method changes only
     * the fields it concerns.
     */
    private val _state = MutableStateFlow(SpeechRecognizerState())
    override val state: StateFlow<SpeechRecognizerState>
        get() = _state.asStateFlow()

    /**
     * Holds every trimmed partial string received since the last reset, error or final result, in
     * arrival order, including blank entries that split the parts into groups.
     */
    private val recognizedParts = mutableListOf<String>()
    /**
     * Holds the latest formatted text, which stop hands to onEndSpeech before reset clears it.
     */
    private var recognizedResult = ""
    /**
     * Runs the silence countdown off the main thread. It is started at construction so
     * closeHandler can use its looper right away.
     */
    private val closeThread = HandlerThread("LookCloseThread").apply { start() }
    private val closeHandler = Handler(closeThread.looper)
    /**
     * Identity token of the current countdown: queued main-thread work compares it with === and
     * does nothing once cancelLookClose or a newer countdown has replaced it.
     */
    private var awaitCloseRunnable: Runnable? = null
    private var stopRunnable: Runnable? = null

    private var speechRecognizerCallback: SpeechRecognizerCallback? = null

    /**
     * Created on first access. In listen that access is the stop call inside the try block, so a
     * failure during creation is reported as RecognitionUnavailable.
     */
    private val recognizer by lazy { android.speech.SpeechRecognizer.createSpeechRecognizer(context) }

    override fun listen(languageCode: String) {
        try {
            // Ends any earlier session first, which reports its text through onEndSpeech and
            // clears the parts and state before the new session starts.
            stop()
            if (!android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
                val error =
                    SpeechRecognizerError.RecognitionUnavailable(R.string.error_speech_recognition_unavailable)
                speechRecognizerCallback?.onError(error)
                _state.update { state -> state.copy(error = error) }
                return
            }
            // The listener must be reattached on every call because reset, run by stop above,
            // detaches it.
            recognizer.setRecognitionListener(this)
            recognizer.startListening(getSpeechIntent(languageCode))
            speechRecognizerCallback?.onStartSpeech()
            _state.update { state ->
                state.copy(isSpeaking = true)
            }
            // The countdown starts even before any speech, so a session that never yields a
            // partial result is stopped after 2 s plus 3 s.
            startLookClose(2000)

        } catch (e: Throwable) {
            val error =
                SpeechRecognizerError.RecognitionUnavailable(R.string.error_speech_recognition_unavailable)
            speechRecognizerCallback?.onError(error)
            _state.update { state -> state.copy(error = error) }
        }
    }

    /**
     * Clears the callback and listener before stopping, so no further events or onEndSpeech reach
     * the caller, then destroys the engine.
     */
    override fun release() {
        cancelLookClose()
        speechRecognizerCallback = null
        recognizer.setRecognitionListener(null)
        recognizer?.apply {
            stopListening()
            cancel()
            destroy()
        }
    }

    override fun stop() {
        recognizer.apply {
            stopListening()
            cancel()
        }
        // Reports whatever text has been built so far, possibly empty, before reset wipes it.
        speechRecognizerCallback?.onEndSpeech(result = recognizedResult)
        reset()
    }

    override fun reset() {
        cancelLookClose()
        recognizedResult = ""
        recognizer.setRecognitionListener(null)
        recognizedParts.clear()
        // Replaces the whole state, so result, error, powerRatio, isSpeaking and awaitClose all
        // return to their defaults.
        _state.update { SpeechRecognizerState() }
    }

    override fun setSpeechRecognizerCallback(speechRecognizerCallback: SpeechRecognizerCallback) {
        this.speechRecognizerCallback = speechRecognizerCallback
    }

    override fun onReadyForSpeech(params: Bundle?) {
        _state.update { state ->
            state.copy(error = null)
        }
    }

    override fun onRmsChanged(rmsdB: Float) {
        // Maps the level to a ratio of at least 1: rmsdB 25 gives 3.5, and any value at or below 0
        // gives 1.
        val powerRatio = (rmsdB / 10).coerceAtLeast(0f) + 1
        speechRecognizerCallback?.onPowerRatioChanged(powerRatio)
        _state.update { state -> state.copy(powerRatio = powerRatio) }
    }

    override fun onEndOfSpeech() {}

    override fun onError(code: Int) {
        if (code == android.speech.SpeechRecognizer.ERROR_CLIENT) {
            return
        }
        cancelLookClose()
        // ERROR_NO_MATCH becomes ResultIsEmpty with a user message, and every other code passes
        // through as EngineError. recognizedResult is kept, so a later stop still reports it.
        val error: SpeechRecognizerError = if (code == android.speech.SpeechRecognizer.ERROR_NO_MATCH) SpeechRecognizerError.ResultIsEmpty(R.string.error_speech_recognition_language_not_supported_try_again_speak_louder)
        else SpeechRecognizerError.EngineError(errorCode = code)
        recognizedParts.clear()
        speechRecognizerCallback?.onError(error)
        _state.update { state ->
            state.copy(error = error, powerRatio = 0f, isSpeaking = false)
        }
    }

    /**
     * The final bundle is not read. The reported text is the last partial result already held in
     * state, and state.result stays in place.
     */
    override fun onResults(results: Bundle?) {
        cancelLookClose()
        recognizedParts.clear()
        // Cleared so that a later stop reports an empty result rather than this text again.
        recognizedResult = ""
        speechRecognizerCallback?.onEndSpeech(result = _state.value.result)
        _state.update { state ->
            state.copy(powerRatio = 0f, isSpeaking = false)
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {
        processPartialResults(partialResults)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}

    private fun processPartialResults(partialResults: Bundle?) {
        // Only the RESULTS_RECOGNITION list is used. A null bundle or a missing list leaves
        // everything unchanged, including the countdown.
        partialResults?.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION)?.let { results ->
            recognizedParts.addAll(results.map { it.trim() })
            // Keeps the last entry of each non-empty group, title-cases its first letter and joins
            // the groups with ". ". Example: parts hello, hello world, blank, how are give "Hello
            // world. How are".
            val partialResult = splitArrayByEmptyLinesAndRemoveDuplicates(recognizedParts)
                .filter { it.isNotEmpty() }
                .joinToString(". ") { listOfSubArray -> listOfSubArray.last().titleCaseFirstChar() }
            var fixedPartialResult =
                if (partialResult.matches(".*[.!?]$".toRegex()) || partialResult.isEmpty()) partialResult
                else "$partialResult."
            if (fixedPartialResult != partialResult) {
                cancelLookClose()
            }
            recognizedResult = fixedPartialResult
            // The callback and state change only when the text differs, but the countdown below
            // restarts on every partial result.
            if (_state.value.result != fixedPartialResult) {
                speechRecognizerCallback?.onResult(fixedPartialResult)
                _state.update { state ->
                    state.copy(result = fixedPartialResult)
                }
            }
            startLookClose(2000)
        }
    }

    private fun String.titleCaseFirstChar(): String {
        return if (isNotEmpty()) {
            this[0].titlecase() + substring(1)
        } else {
            this
        }
    }

    // Blank entries start a new group; repeated entries within a group are skipped
    private fun splitArrayByEmptyLinesAndRemoveDuplicates(array: List<String>): List<List<String>> {
        // Starts with one empty group, so a leading blank leaves an empty group that the caller
        // filters out. For example, a, a, blank, b gives [[a], [b]].
        val result = mutableListOf<MutableList<String>>(mutableListOf())

        for (element in array) {
            if (element.isBlank()) {
                result.add(mutableListOf())
            } else if (!result.last().contains(element)) {
                result.last().add(element)
            }
        }

        return result
    }

    private fun resultIsEmpty(): Boolean = recognizedResult.trim().isEmpty()

    private fun getSpeechIntent(languageCode: String): Intent {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Passes the maximum values so the engine is asked not to end the session on silence
            // or length; ending is left to the local countdown.
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, Int.MAX_VALUE)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, Int.MAX_VALUE)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, Int.MAX_VALUE)

            // The one-argument Locale constructor leaves country empty, so the country comes from
            // the default locale, or US if that is empty too. For example, de with a default of
            // en_GB gives de-GB.
            val selectedLocale = Locale(languageCode)
            val defaultLocale = Locale.getDefault()
            val countryCode = selectedLocale.country.ifEmpty { defaultLocale.country }.ifEmpty { "US" }
            val languageTag = "${selectedLocale.language}-$countryCode"
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageTag)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        }
    }

    /**
     * The countdown has two stages: after delayBefore ms awaitClose is set, and 3000 ms later stop
     * runs. Both steps run on the main thread and act only while this runnable is still
     * awaitCloseRunnable.
     */
    private fun startLookClose(delayBefore: Long) {
        cancelLookClose()

        // lateinit lets the runnable refer to itself in the identity checks.
        lateinit var closeRunnable: Runnable
        closeRunnable = Runnable {
            Handler(Looper.getMainLooper()).post {
                if (awaitCloseRunnable === closeRunnable) _state.update { state -> state.copy(awaitClose = true) }
            }

            // Stored in the field so cancelLookClose can remove it from closeHandler during the 3
            // s wait.
            stopRunnable = Runnable {
                Handler(Looper.getMainLooper()).post {
                    if (awaitCloseRunnable !== closeRunnable) return@post
                    stop()
                    _state.update { it.copy(
                        awaitClose = false,
                    ) }
                }
            }
            closeHandler.postDelayed(stopRunnable ?: return@Runnable, 3000L)
        }
        // Set before posting so the token is in place before the runnable can run.
        awaitCloseRunnable = closeRunnable

        closeHandler.postDelayed(closeRunnable, delayBefore)
    }

    private fun cancelLookClose() {
        // Removing callbacks cannot withdraw work already posted to the main looper; clearing the
        // token below makes that work skip itself.
        awaitCloseRunnable?.let { closeHandler.removeCallbacks(it) }
        stopRunnable?.let { closeHandler.removeCallbacks(it) }
        awaitCloseRunnable = null
        stopRunnable = null
        // Posted rather than set directly, so this clear runs after any awaitClose update already
        // queued on the main looper.
        Handler(Looper.getMainLooper()).post {
            _state.update { it.copy(awaitClose = false) }
        }
    }

    override fun onBeginningOfSpeech() {}
    override fun onBufferReceived(buffer: ByteArray?) {}

    private fun getSafeCompleteTime() = 5000L
}
