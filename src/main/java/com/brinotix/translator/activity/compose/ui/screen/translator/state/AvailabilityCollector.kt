/*
 * Turns a boolean flow into offline-availability flags for both selected languages in the view
 * model's UI state. A false value clears both flags in one update. A true value reads the current
 * input and output language codes from the repository, asks the TTS engine about each, and stores
 * both answers together.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AvailabilityCollector(
    private val viewModel: TranslatorScreenViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value.not()) {
            viewModel._uiState.update {
                it.copy(
                    isInputLanguageAvailableOffline = false,
                    isOutputLanguageAvailableOffline = false
                )
            }
            return
        }
        val inputLang = viewModel.languagesRepository.getInputLanguage().languageCode
        val outputLang = viewModel.languagesRepository.getOutputLanguage().languageCode
        // Inside apply, this is the input-language answer, so both results land in a single copy.
        viewModel.ttsEngine.isLanguageAvailable(inputLang).apply {
            viewModel.ttsEngine.isLanguageAvailable(outputLang).also { isOutputAvailable ->
                viewModel._uiState.update {
                    it.copy(
                        isInputLanguageAvailableOffline = this,
                        isOutputLanguageAvailableOffline = isOutputAvailable
                    )
                }
            }
        }
    }
}
