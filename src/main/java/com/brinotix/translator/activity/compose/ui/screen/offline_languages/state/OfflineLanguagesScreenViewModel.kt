/*
 * Turns screen events into state for the offline languages list. Opening the screen starts a
 * coroutine that combines the repository's language flow with the search query. It filters that
 * list and publishes it into uiState. Query changes feed the same coroutine through _searchQuery.
 * Clicking a language logs analytics for downloadable ones and hands every clicked language to the
 * download-or-delete use case.
 */
package com.brinotix.translator.activity.compose.ui.screen.offline_languages.state

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brinotix.translator.domain.languages.DownloadOrDeleteOfflineLanguageUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.languages.model.OfflineLanguageState
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OfflineLanguagesScreenViewModel(
    private val languagesRepository: LanguagesRepository,
    private val downloadOrDeleteOfflineLanguageUseCase: DownloadOrDeleteOfflineLanguageUseCase
) : ViewModel() {

    /**
     * Single source of UI state. It is changed only through update with copy, so the query field
     * and the list field are each set without overwriting the other.
     */
    private val _uiState = MutableStateFlow(OfflineLanguagesScreenState())
    val uiState: StateFlow<OfflineLanguagesScreenState> = _uiState.asStateFlow()

    /**
     * Kept apart from uiState so that changing the query drives the combine in observeLanguages.
     * As a StateFlow it holds the latest value, so a query set before the screen opens is still
     * applied when collection starts.
     */
    private val _searchQuery = MutableStateFlow("")

    /**
     * Held so that a repeated OnScreenOpened replaces the running collector instead of adding a
     * second one.
     */
    private var observeLanguagesJob: Job? = null

    fun onEvent(context: Context, event: OfflineLanguagesScreenEvent) {
        when (event) {
            is OfflineLanguagesScreenEvent.BackPressed -> {

            }
            is OfflineLanguagesScreenEvent.OnClickLanguage -> processClickLanguage(context, event.language)
            is OfflineLanguagesScreenEvent.OnScreenOpened -> onScreenOpened(context, event)
            is OfflineLanguagesScreenEvent.OnSearchQueryChanged -> {
                sendFirebaseEvent("menu_offline_searchField")
                onSearchQueryChanged(event.query)
            }

        }
    }

    private fun onScreenOpened(context: Context, event: OfflineLanguagesScreenEvent.OnScreenOpened) {
        observeLanguages(context)
    }

    private fun observeLanguages(context: Context) {
        observeLanguagesJob?.cancel()
        // Runs off the main thread. The combine re-filters whenever either the repository list or
        // the query emits.
        observeLanguagesJob = viewModelScope.launch(Dispatchers.IO) {
            languagesRepository.languagesFlow
                .combine(_searchQuery) { languages, query ->
                    var filteredLanguages = languages
                    // An empty query keeps every language. Otherwise the localized name must
                    // contain the query, ignoring case; for example "ger" keeps a language shown
                    // as "German".
                    if (query.isNotEmpty()) {
                        filteredLanguages = languages.filter {
                            it.getLocalizedLanguageName(context).contains(query, ignoreCase = true)
                        }
                    }
                    // After the search filter, languages whose code is outside the supported
                    // offline set are dropped and equal entries are removed.
                    filteredLanguages.filter { it.languageCode in languagesRepository.getSupportedOfflineLanguages() }.distinct()
                }.collect { filteredLanguages ->
                    _uiState.update {
                        it.copy(
                            languages = filteredLanguages,
                        )
                    }
                }
        }
    }

    private fun processClickLanguage(context: Context, language: Language) {
        // Only the CAN_DOWNLOAD state sends an analytics event. The other states are listed
        // explicitly with no action.
        when (language.state) {
            OfflineLanguageState.CAN_DOWNLOAD -> sendFirebaseEvent("menu_offline_download")
            OfflineLanguageState.LOADING,
            OfflineLanguageState.DOWNLOADED,
            OfflineLanguageState.NOT_SUPPORTED -> {}
        }
        // The use case runs for every state, including LOADING and NOT_SUPPORTED; the branching
        // above affects only logging.
        viewModelScope.launch {
            downloadOrDeleteOfflineLanguageUseCase.invoke(context, language)
        }
    }

    private fun onSearchQueryChanged(query: String) {
        viewModelScope.launch {
            // Emitting first makes the observing combine re-filter with the new text. uiState then
            // records the same text for the search field.
            _searchQuery.emit(query)
            _uiState.update {
                it.copy(searchQuery = query)
            }
        }
    }

}
