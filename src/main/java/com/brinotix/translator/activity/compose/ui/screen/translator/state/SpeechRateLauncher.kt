package com.brinotix.translator.activity.compose.ui.screen.translator.state

import kotlinx.coroutines.CoroutineScope

internal class SpeechRateLauncher(
    private val model: TranslatorScreenViewModel
) {
    /**
     * Applies each selected speech rate and suspends while the flow keeps emitting.
     */
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = model.speechRateUseCase
        .selectedSpeechRate
        .collect(SpeechRateCollector(model))
}
