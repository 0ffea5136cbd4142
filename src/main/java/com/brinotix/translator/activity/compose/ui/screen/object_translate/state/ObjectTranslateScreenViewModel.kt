/*
 * Drives the object-translation screen: it turns detections from an ObjectDetectionController into
 * screen state, translates each detected label from English into the chosen output language, and
 * handles the screen's user events. Detections arrive through attachToObjectController, which
 * records the label and bounds and then calls translateRecognizedObject. That method marks the
 * object as translating, asks getTranslatedObject for a result, and stores the result or an error
 * flag. getTranslatedObject checks a per-label cache tied to the output language before calling
 * translate, which cancels any earlier request first. All state writes go through updateState, and
 * language changes from LanguagesRepository are mirrored into the state.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.R
import com.brinotix.translator.activity.TranslateLanguagesActivity
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.object_translation.camera.ObjectDetectionController
import com.brinotix.translator.utils.ext.share
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.ext.titlecaseFirstChar
import com.tordazo.translator.clipboard.ClipboardProcessor
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ObjectTranslateScreenViewModel(
    translatorsFactory: TranslatorsFactory,
    private val languagesRepository: LanguagesRepository,
    private val clipboardProcessor: ClipboardProcessor
) : ViewModel() {

    /**
     * Written only through updateState; the UI observes the read-only state below.
     */
    private val _state = MutableStateFlow(ObjectTranslateScreenState())
    val state: StateFlow<ObjectTranslateScreenState> = _state.asStateFlow()

    /**
     * One translator serves every request, and its translateStateFlow is read after each call, so
     * translate cancels the previous job before starting a new one.
     */
    private val translator = translatorsFactory.getTranslator(TranslateMode.Classic)

    private var objectDetectionController: ObjectDetectionController? = null
    /**
     * Holds the Deferred of the latest translate request so the next call can cancel it.
     */
    private var translateJob: Job? = null

    // original label -> (output language code, translated label)
    private val translatesCache = LinkedHashMap<String, Pair<String, String>>()

    /**
     * A view of the IO pool that runs one coroutine at a time; updateState uses it so state writes
     * never run in parallel.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val stateDispatcher = Dispatchers.IO.limitedParallelism(1)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            launch(Dispatchers.IO) {
                // A null emission keeps the language already in state.
                languagesRepository.inputLanguageFlow.collect { inputLanguage ->
                    updateState { state ->
                        state.copy(inputLanguage = inputLanguage ?: state.inputLanguage)
                    }
                    // The currently shown label, if any, is looked up again. The result is stored
                    // only in the cache, not in state.
                    _state.value.objectInfo?.originalLabel?.let { label ->
                        getTranslatedObject(label)
                    }
                }
            }
            launch(Dispatchers.IO) {
                languagesRepository.outputLanguageFlow.collect { outputLanguage ->
                    updateState { state ->
                        state.copy(outputLanguage = outputLanguage ?: state.outputLanguage)
                    }
                    // With a new output language the cached entry for the label no longer matches,
                    // so this lookup runs a fresh translation.
                    _state.value.objectInfo?.originalLabel?.let { label ->
                        getTranslatedObject(label)
                    }
                }
            }
        }
    }

    fun attachToObjectController(controller: ObjectDetectionController) {
        // Kept so dispose can release it.
        objectDetectionController = controller
        viewModelScope.launch(Dispatchers.IO) {
            // A null result means no object is in view: the object info is cleared and no
            // translation starts.
            controller.objectStateFlow.collect { objectDetectionResult ->
                if (objectDetectionResult == null) {
                    updateState { state ->
                        state.copy(objectInfo = null)
                    }
                } else {
                    // Replaces the whole ObjectInfo, dropping any earlier translation. The updates
                    // queued by translateRecognizedObject run after this one.
                    updateState { state ->
                        state.copy(
                            objectInfo = ObjectInfo(
                                originalLabel = objectDetectionResult.label,
                                boundsPx = objectDetectionResult.boundsPx
                            )
                        )
                    }
                    // Called inline in the collector, so the next detection is handled only after
                    // this translation returns.
                    translateRecognizedObject(objectDetectionResult.label)
                }
            }
        }
    }

    fun onEvent(event: ObjectTranslateScreenEvent) {
        when (event) {
            ObjectTranslateScreenEvent.BackPressed -> TODO()
            is ObjectTranslateScreenEvent.ChangeOutputLanguage -> changeOutputLanguage(event.context)
            is ObjectTranslateScreenEvent.CopyTranslatedObjectText -> copyTranslatedObjectText(
                event.context,
                event.text
            )

            is ObjectTranslateScreenEvent.ShareTranslatedObjectText -> shareTranslatedObjectText(
                event.context,
                event.text
            )

            ObjectTranslateScreenEvent.SwapLanguages -> swapLanguages()
            ObjectTranslateScreenEvent.OpenContextMenu -> openContextMenu()
            ObjectTranslateScreenEvent.CloseContextMenu -> closeContextMenu()
        }
    }

    private fun changeOutputLanguage(context: Context) {
        TranslateLanguagesActivity.open(
            context = context,
            changeLanguage = ChangeLanguage.OUTPUT,
            openedFrom = LanguagesScreenOpenedFrom.OBJECT
        )
    }

    private fun copyTranslatedObjectText(context: Context, text: String) {
        // Copies first, then confirms with a toast built from the given context.
        clipboardProcessor.copyText(text)
        context.showToast(
            text = context.getString(R.string.message_copiend_to_clipboard)
        )
    }

    private fun shareTranslatedObjectText(context: Context, text: String) {
        text.share(context = context)
    }

    private fun swapLanguages() {
        // The repository swaps the languages; the flows collected in init then push the new
        // languages into state.
        viewModelScope.launch(Dispatchers.IO) {
            languagesRepository.swapLanguages()
        }
    }

    private fun openContextMenu() {
        // The menu shows the current translated label, or an empty string when there is none.
        viewModelScope.launch(Dispatchers.IO) {
            updateState { state ->
                val text = _state.value.objectInfo?.translatedLabel ?: ""
                state.copy(
                    contextMenuState = ContextMenuState(
                        isVisible = true,
                        translatedLabel = text
                    )
                )
            }
        }
    }

    private fun closeContextMenu() {
        // No coroutine is needed here because updateState launches its own.
        updateState { state ->
            state.copy(
                contextMenuState = state.contextMenuState.copy(
                    isVisible = false
                )
            )
        }
    }

    private suspend fun translateRecognizedObject(originalLabel: String) {
        // An empty label clears the translation fields and stops. A blank but non-empty label goes
        // on, and because getTranslatedObject returns null for it, it ends with isErrorTranslate
        // set.
        if (originalLabel.isEmpty()) {
            updateState { state ->
                state.copy(
                    objectInfo = state.objectInfo?.copy(
                        translating = false,
                        isErrorTranslate = false,
                        translatedLabel = null
                    )
                )
            }
            return
        }

        // objectInfo?.copy leaves a null objectInfo as null if the object was lost before this
        // update ran.
        updateState { state ->
            state.copy(
                objectInfo = state.objectInfo?.copy(
                    translating = true,
                    isErrorTranslate = false,
                    translatedLabel = null
                )
            )
        }
        // Null covers a failed translation, a non-success final state and a request cancelled by a
        // newer one; all three end with isErrorTranslate true.
        val translatedAttempt = getTranslatedObject(originalLabel)
        updateState { state ->
            state.copy(
                objectInfo = state.objectInfo?.copy(
                    translating = false,
                    isErrorTranslate = translatedAttempt == null,
                    translatedLabel = translatedAttempt
                )
            )
        }
    }

    private suspend fun getTranslatedObject(text: String): String? {
        if (text.isBlank()) return null
        // A hit needs the same label and a cached language equal to the current output language.
        // For example, "Cup" cached as ("de", "Tasse") misses once the output is "fr", and the new
        // result overwrites that entry.
        return if (isCachedLabel(text)) {
            getCachedLabel(text)
        } else {
            translate(text).also {
                // Only non-empty results are cached, so failed labels are translated again next
                // time.
                if (!it.isNullOrEmpty()) {
                    addLabelToCache(text, it)
                }
            }
        }
    }

    private suspend fun translate(originalLabel: String): String? {
        // Cancelling the earlier request makes its waiting caller get null through the catch
        // below.
        translateJob?.cancel()
        // Started in viewModelScope rather than the caller's scope, so this job outlives a
        // cancelled caller and cancelling it leaves the caller running.
        val deferred = viewModelScope.async(Dispatchers.IO) {
            // The cache is checked again inside the job; a hit skips the translator.
            if (isCachedLabel(originalLabel)) return@async getCachedLabel(originalLabel)

            // The source language is always Locale.US.language, so labels are treated as English.
            val sourceLanguageCode = Locale.US.language
            val destinationLanguageCode = languagesRepository.getOutputLanguage().languageCode

            translator.translate(
                languageCodeFrom = sourceLanguageCode,
                languageCodeTo = destinationLanguageCode,
                text = originalLabel
            )

            // Waits for the first state that is neither Loading nor Pending. Success yields the
            // translated text; any other final state yields null.
            val translateState = this@ObjectTranslateScreenViewModel.translator
                .translateStateFlow
                .first { state ->
                    state !is TranslateState.Loading && state !is TranslateState.Pending
                }
            val translatedText = if (translateState is TranslateState.Success) {
                translateState.translateResult.translatedText
            } else {
                null
            }
            return@async translatedText
        }
        translateJob = deferred
        return try {
            // The first character is title-cased after the await, so the cache stores the
            // title-cased text.
            deferred.await()?.titlecaseFirstChar()
        } catch (e: CancellationException) {
            // This rethrows if the calling coroutine itself was cancelled. Otherwise the
            // cancellation came from a newer request, and null is returned.
            currentCoroutineContext().ensureActive()
            null
        }
    }

    private suspend fun addLabelToCache(key: String, translated: String) {
        // The output language is read when the entry is stored and saved with the translation.
        val outputLanguage = languagesRepository.getOutputLanguage()
        // The lock guards the map because callers run on different IO threads; nothing inside it
        // suspends.
        synchronized(translatesCache) {
            translatesCache[key] = outputLanguage.languageCode to translated
        }
    }

    private suspend fun getCachedLabel(label: String): String? {
        // Returns the text whatever language it was cached for; callers check isCachedLabel first.
        return synchronized(translatesCache) { translatesCache[label]?.second }
    }

    private suspend fun isCachedLabel(text: String): Boolean {
        val outputLanguage = languagesRepository.getOutputLanguage()
        val cachedOutputLanguage = synchronized(translatesCache) { translatesCache[text]?.first }
        return cachedOutputLanguage == outputLanguage.languageCode
    }

    /**
     * Each update runs in its own coroutine, so callers go on before it lands. Updates run one at a
     * time on a single-lane dispatcher, in the order they were queued. The compare-and-set
     * loop reruns the update whenever another update replaced the state between read and write, so
     * an update may run more than once.
     */
    private fun updateState(
        update: suspend (ObjectTranslateScreenState) -> ObjectTranslateScreenState
    ) {
        viewModelScope.launch(stateDispatcher) {
            do {
                val currentState = _state.value
                // update may suspend, and while it does, another queued update can run on the lane
                // and change the state. That is what makes the compare-and-set retry possible.
                val updatedState = update(currentState)
            } while (!_state.compareAndSet(currentState, updatedState))
        }
    }

    fun dispose() {
        // Releases the controller, and onCleared calls this too. Later calls do nothing because
        // the field is already null.
        objectDetectionController?.dispose()
        objectDetectionController = null
    }

    override fun onCleared() {
        dispose()
        super.onCleared()
    }

}
