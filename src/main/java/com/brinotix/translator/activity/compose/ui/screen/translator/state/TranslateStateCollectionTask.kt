/*
 * Collects the view model's translator state flow with a collector bound to this input, suspending
 * the caller while collection lasts.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class TranslateStateCollectionTask(
    private val viewModel: TranslatorScreenViewModel,
    private val input: String
) {
    suspend operator fun invoke() {
        viewModel.translator.translateStateFlow.collect(
            TranslateStateCollector(
                viewModel,
                input
            )
        )
    }
}
