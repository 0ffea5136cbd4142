/*
 * Collects the repository's input-language flow into an InputLanguageCollector; run suspends while
 * that flow keeps emitting.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class InputLanguageCollectionAction(
    private val viewModel: TranslatorScreenViewModel
) {
    suspend fun run() {
        viewModel.languagesRepository.getInputLanguageFlow()
            .collect(collector = InputLanguageCollector(viewModel = this.viewModel))
    }
}
