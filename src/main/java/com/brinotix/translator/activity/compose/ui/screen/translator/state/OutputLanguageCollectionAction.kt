/*
 * Collects the repository's output-language flow into an OutputLanguageCollector; run suspends
 * while that flow keeps emitting.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class OutputLanguageCollectionAction(private val viewModel: TranslatorScreenViewModel) {
    suspend fun run() {
        viewModel.languagesRepository.getOutputLanguageFlow().collect(
            collector = OutputLanguageCollector(viewModel = this.viewModel)
        )
    }
}
