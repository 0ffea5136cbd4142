package com.brinotix.translator.activity.compose.ui.screen.translator.state

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val viewModel: TranslatorScreenViewModel
) : FlowCollector<TranslatorScreenState> {
    /**
     * Runs on every state emission, so the translator follows the current translateMode.
     */
    override suspend fun emit(value: TranslatorScreenState) {
        viewModel.translator = viewModel.translatorsFactory.getTranslator(value.translateMode)
        viewModel.updateTextLengthInfo()
    }
}
