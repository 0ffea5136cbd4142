package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class StateCollectionAction(private val viewModel: TranslatorScreenViewModel) {
    /**
     * Suspends until cancelled, since collecting a StateFlow never completes.
     */
    suspend fun run() {
        viewModel._uiState.collect(collector = StateCollector(viewModel = this.viewModel))
    }
}
