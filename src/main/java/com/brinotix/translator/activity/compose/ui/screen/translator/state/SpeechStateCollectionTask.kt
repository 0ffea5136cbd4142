package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class SpeechStateCollectionTask(
    private val viewModel: TranslatorScreenViewModel
) {
    /**
     * Suspends until the recognizer's state flow completes or the caller is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.speechRecognizer.state.collect(SpeechStateCollector(viewModel))
    }
}
