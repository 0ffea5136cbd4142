/*
 * Holds the state of a language picker and turns taps into repository writes and analytics events.
 * Two flow pipelines feed one UI state: recent languages for the current direction, and the full
 * list filtered by the search query. When offline mode is on, both lists are also cut down to
 * downloaded offline languages. OnScreenOpened should arrive first, because it sets the direction
 * and origin and starts the full-list pipeline. Until then the direction is INPUT and allLanguages
 * keeps its default.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages.state

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.domain.languages.DownloadOrDeleteOfflineLanguageUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class TranslateLanguagesScreenViewModel(
    private val languagesRepository: LanguagesRepository,
    private val localPreferences: LocalPreferences,
    private val downloadOrDeleteOfflineLanguageUseCase: DownloadOrDeleteOfflineLanguageUseCase
) : ViewModel() {

    /**
     * Each pipeline changes only its own field through update, so concurrent writers never
     * overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(TranslateLanguagesScreenState())
    val uiState: StateFlow<TranslateLanguagesScreenState> = _uiState.asStateFlow()

    /**
     * An empty query means no name filtering in observeLanguages.
     */
    private val _searchQuery = MutableStateFlow("")
    /**
     * The current direction is shared by the recent-languages pipeline, onLanguageSelected and
     * sendChooseLanguageEvent.
     */
    private val changeLanguageFlow = MutableStateFlow(ChangeLanguage.INPUT)

    /**
     * Used only to pick analytics event names; UNKNOWN sends none.
     */
    private var openedFrom: LanguagesScreenOpenedFrom = LanguagesScreenOpenedFrom.UNKNOWN

    /**
     * Kept so that a repeated OnScreenOpened cancels the old collector before starting a new one
     * with the new context.
     */
    private var observeLanguagesJob: Job? = null

    init {
        viewModelScope.launch {
            // Подписываемся на историю языков для выбранного направления
            launch {
                // The combine re-runs when either the history or the direction changes; the AI
                // direction gives an empty recent list.
                languagesRepository.historyLanguagesFlow
                    .combine(changeLanguageFlow) { historyLanguages, changeLang ->
                        when (changeLang) {
                            ChangeLanguage.INPUT -> historyLanguages.input.compareWithOfflineMode()
                            ChangeLanguage.OUTPUT -> historyLanguages.output.compareWithOfflineMode()
                            ChangeLanguage.AI -> listOf()
                        }
                    }
                    .collect { updatedLanguages ->
                        _uiState.update { it.copy(recentLanguages = updatedLanguages) }
                    }
            }
        }
    }

    /**
     * The context is passed per event because localized names and the offline use case need it.
     */
    fun onEvent(context: Context, event: TranslateLanguagesScreenEvent) {
        when (event) {
            is TranslateLanguagesScreenEvent.OnClickLanguage -> {
                onLanguageSelected(event.language)
            }

            is TranslateLanguagesScreenEvent.OnClickOfflineLanguage -> {
                viewModelScope.launch {
                    // This is fire and forget: the result is not read here, and the job ends when
                    // the ViewModel is cleared.
                    downloadOrDeleteOfflineLanguageUseCase(context, event.language)
                }
            }

            // Back navigation needs no work in this ViewModel.
            TranslateLanguagesScreenEvent.BackPressed -> {}

            is TranslateLanguagesScreenEvent.OnScreenOpened -> {
                onScreenOpened(context, event)
            }

            is TranslateLanguagesScreenEvent.OnSearchQueryChanged -> {
                onSearchQueryChanged(event.query)
            }
        }
    }

    /**
     * Turns the callback API into a suspend call: it waits until one callback completes the
     * deferred, and any later complete is ignored. Example: offline with [en, de, fr] and
     * downloaded codes holding en and fr gives [en, fr]; on failure the list comes back
     * unfiltered.
     */
    private suspend fun List<Language>.compareWithOfflineMode(): List<Language> {
        val completable = CompletableDeferred<List<Language>>()
        // Если включен офлайн режим, возвращаем языки, которые также есть в офлайн-моделях
        if (localPreferences.isOfflineMode) {
            languagesRepository.getDownloadedOfflineLanguages(
                onSuccess = {
                    completable.complete(
                        this.filter { language ->
                            it.contains(
                                language.languageCode
                            )
                        }
                    )
                },
                onFailure = {
                    completable.complete(this)
                }
            )
        } else {
            completable.complete(this)
        }
        return completable.await()
    }

    private fun onScreenOpened(context: Context, event: TranslateLanguagesScreenEvent.OnScreenOpened) {
        // Setting the direction also re-triggers the recent-languages combine.
        changeLanguageFlow.value = event.changeLanguage
        this.openedFrom = event.openedFrom

        // Auto-detect is offered only online, not from phrases or conversation, and never for the
        // output side. Example: TRANSLATOR with INPUT while online gives true; the same with
        // OUTPUT gives false.
        val isAutoLanguageAvailable =
            !localPreferences.isOfflineMode
                    && event.openedFrom != LanguagesScreenOpenedFrom.PHRASES
                    && event.openedFrom != LanguagesScreenOpenedFrom.CONVERSATION
                    && event.changeLanguage != ChangeLanguage.OUTPUT

        Log.d("checkBtnVisibility", "isAutoLanguageAvailable: $isAutoLanguageAvailable")
        _uiState.update { it.copy(isAutoLanguageAvailable = isAutoLanguageAvailable) }

        observeLanguages(context)
    }

    private fun observeLanguages(context: Context) {
        observeLanguagesJob?.cancel()
        // Runs on the IO dispatcher; the context is captured for localized names until the next
        // restart.
        observeLanguagesJob = viewModelScope.launch(Dispatchers.IO) {
            languagesRepository.languagesFlow
                .combine(_searchQuery) { languages, query ->
                    val filteredLanguages = if (query.isNotEmpty()) {
                        languages.filter {
                            it.getLocalizedLanguageName(context).contains(query, ignoreCase = true)
                        }
                    } else {
                        languages
                    }

                    // The offline filter is applied after the search filter, on the smaller list.
                    filteredLanguages.compareWithOfflineMode()
                }
                .collect { updatedLanguages ->
                    _uiState.update { it.copy(allLanguages = updatedLanguages) }
                }
        }
    }

    private fun onSearchQueryChanged(query: String) {
        viewModelScope.launch {
            // A StateFlow skips equal values, so retyping the same query does not re-run the
            // filter.
            _searchQuery.emit(query)
            _uiState.update { it.copy(searchQuery = query) }
        }
    }

    private fun onLanguageSelected(language: Language) {
        viewModelScope.launch {
            // The analytics event is sent before the repository write and uses the direction and
            // origin as they are at click time.
            sendChooseLanguageEvent(language.languageCode)
            when (changeLanguageFlow.value) {
                ChangeLanguage.INPUT -> languagesRepository.setInputLanguage(language)
                ChangeLanguage.OUTPUT -> languagesRepository.setOutputLanguage(language)
                ChangeLanguage.AI -> languagesRepository.setAiLanguage(language)
            }
        }
    }

    /**
     * The event name depends on the origin and the direction; AI, UNKNOWN, SERVICE and OBJECT send
     * nothing. Example: TRANSLATOR with OUTPUT and code "de" gives "main_lang2_select_de".
     */
    private fun sendChooseLanguageEvent(languageCode: String) {
        when (openedFrom) {
            LanguagesScreenOpenedFrom.TRANSLATOR -> {
                when (changeLanguageFlow.value) {
                    ChangeLanguage.INPUT -> {
                        sendFirebaseEvent("main_lang1_select_$languageCode")
                    }

                    ChangeLanguage.OUTPUT -> {
                        sendFirebaseEvent("main_lang2_select_$languageCode")
                    }

                    ChangeLanguage.AI -> {}
                }
            }

            LanguagesScreenOpenedFrom.UNKNOWN -> {}

            LanguagesScreenOpenedFrom.SERVICE -> {}

            // Phrase and conversation events leave out the language code and only mark which side
            // changed.
            LanguagesScreenOpenedFrom.PHRASES -> {
                when (changeLanguageFlow.value) {
                    ChangeLanguage.INPUT -> {
                        sendFirebaseEvent("pb_changeLanguage_done_from")
                    }

                    ChangeLanguage.OUTPUT -> {
                        sendFirebaseEvent("pb_changeLanguage_done_to")
                    }

                    ChangeLanguage.AI -> {}
                }
            }

            LanguagesScreenOpenedFrom.CONVERSATION -> {
                when (changeLanguageFlow.value) {
                    ChangeLanguage.INPUT -> {
                        sendFirebaseEvent("conv_changeLanguage_done_1")
                    }

                    ChangeLanguage.OUTPUT -> {
                        sendFirebaseEvent("conv_changeLanguage_done_2")
                    }

                    ChangeLanguage.AI -> {}
                }
            }

            LanguagesScreenOpenedFrom.OBJECT -> {}
        }
    }
}
