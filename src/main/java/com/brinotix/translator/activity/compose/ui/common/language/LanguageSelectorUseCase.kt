/*
 * Mirrors the repository's input and output languages into one observable state and passes swap
 * requests on to the repository. Two collectors start on construction, and each copies one
 * language into the shared state. A swap shows up in the state only after the repository flows
 * emit.
 */
package com.brinotix.translator.activity.compose.ui.common.language

import com.brinotix.translator.languages.LanguagesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LanguageSelectorUseCase
    constructor(
        private val languagesRepository: LanguagesRepository,
        private val coroutineScope: CoroutineScope,
    ) {
        private val _uiState = MutableStateFlow(LanguageSelectorState())
        val state: StateFlow<LanguageSelectorState> = _uiState.asStateFlow()

        init {
            coroutineScope.launch {
                // Each flow gets its own child coroutine because collect suspends while its flow
                // is active, so collecting them one after the other would keep the output language
                // from ever arriving.
                launch {
                    languagesRepository.inputLanguageFlow.collect { inputLanguage ->
                        _uiState.update { state ->
                            state.copy(
                                inputLanguage = inputLanguage,
                            )
                        }
                    }
                }
                launch {
                    languagesRepository.outputLanguageFlow.collect { outputLanguage ->
                        _uiState.update { state ->
                            state.copy(
                                outputLanguage = outputLanguage,
                            )
                        }
                    }
                }
            }
        }

        fun swap() {
            coroutineScope.launch {
                languagesRepository.swapLanguages()
            }
        }
    }
