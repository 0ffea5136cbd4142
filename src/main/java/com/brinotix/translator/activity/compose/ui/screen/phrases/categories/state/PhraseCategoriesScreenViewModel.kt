/*
 * Keeps one screen state that merges the phrase categories and the language selector state into a
 * single flow for the UI. Two coroutines started in init copy each source's latest value into that
 * state. handleEvent routes UI events: swapping languages is passed to the selector, and opening
 * the screen replaces an "auto" input language.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorUseCase
import com.brinotix.translator.domain.phrases.use_cases.GetPhraseCategoriesUseCase
import com.brinotix.translator.languages.LanguagesRepository
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PhraseCategoriesScreenViewModel(
    private val languagesRepository: LanguagesRepository,
    private val getPhraseCategoriesUseCase: GetPhraseCategoriesUseCase,
) : ViewModel() {

    /**
     * Both collectors in init write here through update, which retries atomically, so one
     * collector never overwrites the field set by the other.
     */
    private val _uiState = MutableStateFlow(PhraseCategoriesScreenState())
    val uiState = _uiState.asStateFlow()


    private val languageSelectorUseCase = LanguageSelectorUseCase(
        languagesRepository = languagesRepository,
        coroutineScope = viewModelScope
    )

    init {
        viewModelScope.launch {
            // Each collect suspends for as long as its flow runs, so the two are launched
            // separately; collecting them in sequence would leave the second stuck behind the
            // first.
            launch {
                 getPhraseCategoriesUseCase.getCategoriesFlow().collect {
                     _uiState.update { state->
                         state.copy(categories = it)
                     }
                 }
            }
            launch {
                languageSelectorUseCase.state.collect {selectorState->
                    _uiState.update { state->
                        state.copy(
                            languageSelectorState = selectorState
                        )
                    }
                }
            }
        }
    }

    fun handleEvent(
        phraseCategoriesScreenEvent: PhraseCategoriesScreenEvent
    ) {
        when (phraseCategoriesScreenEvent) {
            PhraseCategoriesScreenEvent.BackPressed -> Unit
            PhraseCategoriesScreenEvent.ChangeInputLanguage -> Unit
            PhraseCategoriesScreenEvent.ChangeOutputLanguage -> Unit
            is PhraseCategoriesScreenEvent.OpenCategory -> Unit
            // Nothing is written to uiState here; the screen changes only when the selector's
            // state emits to the collector in init.
            PhraseCategoriesScreenEvent.SwapLanguages -> languageSelectorUseCase.swap()
            PhraseCategoriesScreenEvent.ScreenOpened -> checkLanguages()
        }
    }

    // Replaces an "auto" input language with the device language, or English if that is unavailable.
    private fun checkLanguages(){
        viewModelScope.launch {
            val currentInputLanguage = languagesRepository.getInputLanguage()
            // With device locale "de", getLanguage("de") is tried first; if it returns null,
            // English is tried; if both are null, the input stays "auto". return@launch stops the
            // English fallback after a successful set.
            if(currentInputLanguage.languageCode == "auto"){
               languagesRepository.getLanguage(Locale.getDefault().language)?.let {
                   languagesRepository.setInputLanguage(it)
                   return@launch
               }
                languagesRepository.getLanguage(Locale.ENGLISH.language)?.let {
                    languagesRepository.setInputLanguage(it)
                    return@launch
                }
            }
        }
    }
}
