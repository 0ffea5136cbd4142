/*
 * Keeps the phrase list for one category and plays a tapped phrase through text-to-speech.
 * setCategory starts collecting the use case's phrase flow into the UI state and replaces any
 * earlier collection. A Speak event either starts speech and marks that phrase as speaking, or
 * stops speech and clears the mark. A collector started in init watches the engine's speak state,
 * clears the marks on cancel or error, and passes error messages to the callback set through
 * onSpeakingError.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.domain.phrases.model.PhraseUI
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.use_cases.GetPhrasesUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.utils.tts.TTSEngine
import com.brinotix.translator.utils.tts.TTSSpeakState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

class PhrasesScreenViewModel(
    private val getPhrasesUseCase: GetPhrasesUseCase,
    private val languagesRepository: LanguagesRepository,
    private val ttsEngine: TTSEngine,
) : ViewModel() {

    /**
     * Last requested category. A repeated call with the same ID returns early, so the running
     * collection is not restarted.
     */
    private var category : PhrasesCategoryID? = null

    private val _uiState = MutableStateFlow(PhrasesScreenState())
    val uiState: StateFlow<PhrasesScreenState> = _uiState.asStateFlow()

    /**
     * Defaults to a no-op, so errors reported before onSpeakingError is called are dropped.
     */
    private var onSpeakError : (String) -> Unit = {}

    private var categoryObserverJob: Job? = null

    init {
        viewModelScope.launch {
            launch {
                ttsEngine.speakStateFlow.cancellable().flowOn(Dispatchers.IO).collect { state ->
                    when (state) {
                        TTSSpeakState.Canceled -> {
                            stopSpeakPhrase()
                        }

                        is TTSSpeakState.Error -> {
                            stopSpeakPhrase()
                            onSpeakError(
                                state.message
                            )
                        }

                        // Nothing to do here because speakPhrase already set the speaking flag
                        // before calling the engine.
                        TTSSpeakState.Speaking -> {}
                    }
                }
            }
        }
    }

    fun setCategory(phrasesCategoryID: PhrasesCategoryID) {
        viewModelScope.launch {
            if (category == phrasesCategoryID) {
                return@launch
            }
            category = phrasesCategoryID

            // Cancelling the old collector stops a previous category's emissions from overwriting
            // the state of the new one.
            categoryObserverJob?.cancel()
            categoryObserverJob = launch {
                getPhrasesUseCase.getPhrasesFlow(phrasesCategoryID).cancellable().collect {
                    // Null emissions and results without a category are skipped, leaving the
                    // previously shown phrases in place.
                    it?.let {
                        val category = it.phrasesCategoryUI
                        val phrases = it.phrases
                        if (category != null) {
                            _uiState.update {
                                it.copy(
                                    phrasesCategoryUI = category,
                                    phrases = phrases,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun onSpeakingError(onSpeakError: (String) -> Unit) {
        this.onSpeakError = onSpeakError
    }

    fun handleEvent(phrasesScreenEvent: PhrasesScreenEvent) {
        when(phrasesScreenEvent) {
            PhrasesScreenEvent.BackPressed -> {

            }
            is PhrasesScreenEvent.Speak -> {
                speak(phrasesScreenEvent.phraseUI)
            }
        }
    }
    private fun speak(phraseUI: PhraseUI) {
        viewModelScope.launch {
            // Tapping the phrase that is already speaking acts as a toggle and stops it.
            if (phraseUI.nowIsSpeaking) {
                stopSpeakPhrase()
            } else {
                speakPhrase(phraseUI)
            }
        }
    }

    private suspend fun speakPhrase(phraseUI: PhraseUI) {
        ttsEngine.stopSpeak()
        val language = languagesRepository.getOutputLanguage().languageCode
        _uiState.update {
            it.copy(
                phrases = it.phrases.map {
                    it.copy(
                        nowIsSpeaking = it.originalText == phraseUI.originalText,
                    )
                },
            )
        }
        // The translated text is spoken in the output language code read from the repository.
        ttsEngine.speak(
            phraseUI.translatedText,
            languageCode = language,
        )
    }

    private fun stopSpeakPhrase() {
        ttsEngine.stopSpeak()
        _uiState.update {
            it.copy(
                phrases = it.phrases.map {
                    it.copy(nowIsSpeaking = false)
                },
            )
        }
    }

}
