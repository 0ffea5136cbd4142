/*
 * Wraps Android TextToSpeech: construction starts a default instance, then tries each installed
 * engine in turn and counts the languages it offers. It then rebuilds the instance with the engine
 * that offers the most. Availability and speaking progress are published through two state flows,
 * and an optional TTSSpeakListener gets callbacks for each utterance. speak checks availability
 * first, and that check also switches the engine to the requested locale. release stops speech,
 * marks the engine unavailable and shuts the instance down.
 */
package com.brinotix.translator.utils.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.apache.commons.lang3.LocaleUtils

class TTSEngine(
    private val context: Context
) {
    /**
     * Engine setup and flow emissions are launched here on the IO dispatcher, not on the caller's
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var textToSpeech: TextToSpeech? = null
    /**
     * Read synchronously by the availability checks; the flow copy is updated later, from a
     * coroutine.
     */
    private var available = false
    private var ttsSpeakListener: TTSSpeakListener? = null
    /**
     * speak stores these even when it refuses to speak, so speakAgainText can retry once the
     * engine is available.
     */
    private var lastSpokenText: String? = null
    private var lastSpokenLanguageCode: String? = null

    /**
     * Applies to the current engine instance; the chosen engine's init applies it too.
     */
    var speechRate: Float = DEFAULT_SPEECH_RATE
        set(value) {
            textToSpeech?.setSpeechRate(value)
            field = value
        }

    // Engine name -> supported languages count
    private val enginesInfoMap: HashMap<String, Int> = hashMapOf()

    private val _availableStateFlow = MutableStateFlow(available)
    val availableStateFlow: Flow<Boolean> = _availableStateFlow

    /**
     * Canceled doubles as the idle state, because onDone also sets it.
     */
    private val _speakStateFlow = MutableStateFlow<TTSSpeakState>(TTSSpeakState.Canceled)
    val speakStateFlow: Flow<TTSSpeakState> = _speakStateFlow

    /**
     * The flag changes at once, but the emission is launched on scope, so collectors may see the
     * new value slightly later.
     */
    private fun setAvailable(value: Boolean) {
        scope.launch {
            _availableStateFlow.emit(value)
        }
        available = value
    }

    fun isAvailable() = available

    companion object {
        private const val MESSAGE_TTS_NOT_INITIALIZED = "TTS not initialized"
        private const val MESSAGE_TTS_NOT_AVAILABLE = "TTS not available"
        const val DEFAULT_SPEECH_RATE = 1.0f
        private const val DEFAULT_PITCH = 1.3f
    }

    /**
     * Setup is asynchronous, so isAvailable stays false until the chosen engine has finished its
     * own init.
     */
    init {
        init()
    }

    private fun init() {
        scope.launch {
            initTTS(context)
        }
    }

    /**
     * Does nothing until speak has been called at least once.
     */
    fun speakAgainText() {
        lastSpokenText?.let { text ->
            lastSpokenLanguageCode?.let { languageCode ->
                speak(text, languageCode)
            }
        }
    }

    fun speak(text: String, languageCode: String) {
        try {
            lastSpokenText = text
            lastSpokenLanguageCode = languageCode
            // On success, speakAvailable has already set the engine language to languageCode, so
            // the speak call below uses that locale.
            if (!speakAvailable(languageCode)) {
                _speakStateFlow.value = TTSSpeakState.Error(MESSAGE_TTS_NOT_AVAILABLE)
                return
            }
            // QUEUE_FLUSH drops anything queued or playing. The utterance id is this object's hash
            // code, so every utterance from one TTSEngine shares it.
            textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, this.hashCode().toString())
        } catch (ignore: Throwable) {
            // Ignore.
        }
    }

    /**
     * The listener gets onEnd and is then detached, so it must be set again for the next
     * utterance.
     */
    fun stopSpeak() {
        try {
            _speakStateFlow.value = TTSSpeakState.Canceled
            textToSpeech?.stop()
            ttsSpeakListener?.onEnd()
            removeSpeakListener()
        } catch (ignore: Throwable) {
            // Ignore.
        }
    }

    /**
     * Returns silently when the engine or language is unavailable, without posting an error state
     * the way speak does.
     */
    fun speakOrStop(text: String, languageCode: String) {
        if (!speakAvailable(languageCode)) {
            return
        }
        if (textToSpeech?.isSpeaking == true) {
            stopSpeak()
        } else {
            speak(text, languageCode)
        }
    }

    /**
     * This replaces the progress listener set by observeSpeakState, so afterwards speakStateFlow
     * changes only through speak and stopSpeak. If no instance exists yet, the listener is only
     * stored.
     */
    fun setSpeakListener(ttsSpeakListener: TTSSpeakListener) {
        this.ttsSpeakListener = ttsSpeakListener
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                this@TTSEngine.ttsSpeakListener?.onStart()
            }

            override fun onDone(utteranceId: String?) {
                this@TTSEngine.ttsSpeakListener?.onEnd()
                removeSpeakListener()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                // When the engine is unavailable, the listener receives two onError calls: first
                // the not-initialized message, then the utterance id.
                if (!isAvailable()) {
                    this@TTSEngine.ttsSpeakListener?.onError(MESSAGE_TTS_NOT_INITIALIZED)
                }
                this@TTSEngine.ttsSpeakListener?.onError(utteranceId.toString())
                removeSpeakListener()
            }
        })
    }

    private fun removeSpeakListener() {
        ttsSpeakListener = null
    }

    /**
     * Called only after the chosen engine initializes, and it maps utterance callbacks onto
     * speakStateFlow.
     */
    private fun observeSpeakState() {
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                _speakStateFlow.value = TTSSpeakState.Speaking
            }

            override fun onDone(utteranceId: String?) {
                _speakStateFlow.value = TTSSpeakState.Canceled
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                val message =
                    if (!isAvailable()) MESSAGE_TTS_NOT_INITIALIZED else utteranceId.toString()
                _speakStateFlow.value = TTSSpeakState.Error(message)
            }
        })
    }

    fun speakAvailable(languageCode: String): Boolean {
        return isLanguageAvailable(languageCode) && available
    }

    fun isLanguageAvailable(languageCode: String): Boolean {
        if (!available) {
            return false
        }
        textToSpeech?.let { textToSpeech ->
            try {
                // Parses codes such as "en" or "en_US"; a malformed code throws and ends in the
                // catch, which returns false.
                val locale = LocaleUtils.toLocale(languageCode)
                val languageAvailableResult = textToSpeech.isLanguageAvailable(locale)
                // LANG_AVAILABLE and the higher country and variant results count as supported;
                // the negative results for missing data or unsupported languages do not.
                if (languageAvailableResult >= TextToSpeech.LANG_AVAILABLE) {
                    textToSpeech.language = locale // need to set locale
                    return true
                }
            } catch (ignore: Throwable) {
                // Ignore.
            }
        }
        return false
    }

    /**
     * Nothing calls init again after this, so the object stays unusable once released.
     */
    fun release() {
        stopSpeak()
        setAvailable(false)
        try {
            textToSpeech?.shutdown()
        } catch (ignore: Throwable) {
            // Ignore.
        }
        textToSpeech = null
    }

    private fun initTTS(context: Context) {
        // This first instance, on the default engine, serves only to read the list of installed
        // engines once its binding succeeds.
        textToSpeech = TextToSpeech(context) {
            if (it == TextToSpeech.SUCCESS) {
                findTheBestEngine()
            } else {
                setAvailable(false)
            }
        }
    }

    private fun initTTSWithEngine(
        context: Context, engine: String, onInit: () -> Unit, onFailure: () -> Unit = {}
    ): Unit {
        // The instance being replaced is shut down, so its engine service connection is released.
        textToSpeech?.shutdown()
        textToSpeech = try {
            // onInit runs only on SUCCESS, onFailure otherwise. If construction throws,
            // textToSpeech becomes null.
            TextToSpeech(
                context, { if (it == TextToSpeech.SUCCESS) onInit() else onFailure() }, engine
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            // Construction failures also go through onFailure, so a probe awaiting this engine
            // still completes.
            onFailure()
            null
        }
    }

    private fun getSupportedLanguages(): Set<Locale> {
        return textToSpeech?.availableLanguages ?: setOf()
    }

    private fun getEnginesList(): List<TextToSpeech.EngineInfo> {
        return textToSpeech?.engines ?: listOf()
    }


    /**
     * Engines are tried one at a time: each gets a fresh instance, and its init is awaited before
     * the next. This matters because initTTSWithEngine shuts down the previous instance, and
     * getSupportedLanguages reads from the current one. For example, engines A with 40 languages
     * and B with 12 give {A=40, B=12}, and A is chosen.
     */
    private fun findTheBestEngine(): Job =
        scope.launch {
            val engines = getEnginesList()
            val size = engines.size
            if (size == 0) {
                setAvailable(false)
                return@launch
            }

            val allEnginesProbed = CompletableDeferred<Boolean>()
            engines.forEachIndexed { index, engine ->
                val engineProbed = CompletableDeferred<Boolean>()
                // Engines already counted in the map are not tried again.
                if (!enginesInfoMap.containsKey(engine.name)) {

                    initTTSWithEngine(
                        context = context,
                        engine = engine.name,
                        onInit = {
                            val languages = getSupportedLanguages()
                            enginesInfoMap[engine.name] = languages.size
                            engineProbed.complete(true)
                            if (index + 1 == size) {
                                // This completes from the last engine's onInit or onFailure.
                                allEnginesProbed.complete(true)
                            }
                        },
                        onFailure = {
                            engineProbed.complete(false)
                            if (index + 1 == size) allEnginesProbed.complete(false)
                        }
                    )
                    // Waiting here keeps textToSpeech on this engine while its onInit reads the
                    // supported languages.
                    engineProbed.await()
                }
            }
            // Completed only by the last engine's callback.
            allEnginesProbed.await()
            // The map is empty here when every engine failed to initialize.
            if (enginesInfoMap.isEmpty()) {
                setAvailable(false)
                return@launch
            }

            // On equal counts, the winner depends on HashMap iteration order.
            val bestEngine = enginesInfoMap.maxBy { it.value }.key
            // No onFailure is passed, so if this init fails, available stays false.
            initTTSWithEngine(
                context = context,
                engine = bestEngine,
                onInit = {
                    textToSpeech?.setPitch(DEFAULT_PITCH)
                    textToSpeech?.setSpeechRate(speechRate)
                    setAvailable(true)
                    observeSpeakState()
                }
            )
        }
}
