/*
 * Handles each new output language: it stops speech, stores the language with its TTS
 * availability, clears translatedText, then translates again.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.languages.model.Language
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OutputLanguageCollector(
    private val viewModel: TranslatorScreenViewModel
) : FlowCollector<Language> {
    override suspend fun emit(value: Language) {
        viewModel.ttsEngine.stopSpeak()
        viewModel.ttsEngine.isLanguageAvailable(value.languageCode).apply {
            viewModel._uiState.update {
                it.copy(
                    isOutputLanguageAvailableOffline = this,
                    translatedText = "",
                    outputLanguage = value
                )
            }
        }
        // Runs after the state update, so the new output language and the empty translatedText are
        // already stored when translation starts.
        viewModel.translateText()
    }
}
