/*
 * Maps each translation state the translator emits onto the screen's UI state through the view
 * model's mutable state flow. Loading records the input and clears errors, errors blank the
 * output, and success stores the translated text and an optional recommended language, then runs
 * the view model's follow-up actions.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TranslateStateCollector(
    private val viewModel: TranslatorScreenViewModel,
    private val input: String
) : FlowCollector<TranslateState> {
    override suspend fun emit(value: TranslateState) {
        when (value) {
            is TranslateState.Error -> {
                // update retries the copy until it applies, so concurrent changes to other fields
                // are kept.
                viewModel._uiState.update {
                    it.copy(
                        translationError = value,
                        output = "",
                        isLoading = false
                    )
                }
            }

            TranslateState.Loading -> {
                viewModel._uiState.update {
                    it.copy(
                        currentTextTranslate = input,
                        isLoading = true,
                        translationError = null
                    )
                }
            }

            is TranslateState.Success -> {
                // Recommends a language only when it differs from the current input language:
                // input "en" and recommendation "de" give "de", while matching codes give null.
                val recommendedLanguageCode =
                    if (viewModel._uiState.value.inputLanguage.languageCode != value.translateResult.recommendedInputLanguage)
                        value.translateResult.recommendedInputLanguage else null
                recommendedLanguageCode?.let {
                    // The analytics event is sent only when a recommendation is stored.
                    sendFirebaseEvent("main_suitableLanguage_show")
                }
                viewModel._uiState.update {
                    it.copy(
                        translationError = null,
                        output = value.translateResult.translatedText,
                        isLoading = false,
                        recommendedLanguageCode = recommendedLanguageCode
                    )
                }
                // These follow-up calls run only after the new output is in the UI state, in this
                // order.
                viewModel.decreaseAiCoins()
                viewModel.saveToHistory()
                viewModel.rateUsHelper.successfulTranslate()

                if (viewModel.localPreferences.isAutoSpeak) {
                    viewModel.handleEvent(TranslatorScreenEvent.SpeakOutput)
                }

                // The counter rises on every success, before the rate-translation sheet is
                // requested.
                viewModel.localPreferences.translateCounter++
                viewModel.showRateTranslationBottomSheet()
            }

            // Pending leaves the UI state unchanged.
            TranslateState.Pending -> {

            }
        }
    }
}
