package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class CoinsStateCollectionTask(
    private val viewModel: TranslatorScreenViewModel
) {
    /**
     * Suspends while the coin amount flow is collected, until it completes or is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.coinsRepository.coinsAmountFlow.collect(CoinsStateCollector(viewModel))
    }
}
