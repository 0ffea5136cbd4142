/*
 * Handles each new input language: it stops any speech, reruns translation, then stores the
 * language and its TTS availability in the UI state.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.languages.model.Language
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InputLanguageCollector(
    private val viewModel: TranslatorScreenViewModel
) : FlowCollector<Language> {
    override suspend fun emit(value: Language) {
        viewModel.ttsEngine.stopSpeak()
        viewModel.translateText()
        viewModel.ttsEngine.isLanguageAvailable(value.languageCode).apply {
            viewModel._uiState.update {
                // this is the boolean that isLanguageAvailable returned for the new language's
                // code.
                it.copy(inputLanguage = value, isInputLanguageAvailableOffline = this)
            }
        }
    }
}
