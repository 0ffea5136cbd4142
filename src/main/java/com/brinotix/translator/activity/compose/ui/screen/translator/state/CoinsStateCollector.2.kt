package com.brinotix.translator.activity.compose.ui.screen.translator.state

import tordazo.chatgpt.data.CoinsState
import kotlinx.coroutines.flow.FlowCollector

internal class CoinsStateCollector(
    private val viewModel: TranslatorScreenViewModel
) : FlowCollector<CoinsState> {

    /**
     * Each new coin amount triggers a fresh check on whether to hide the overlay.
     */
    override suspend fun emit(value: CoinsState) {
        viewModel.checkIfOverlayShouldBeHidden(value.coins)
    }
}
