/*
 * Turns the coins repository's spend-and-total LiveData into a flow, drops null values, and lets
 * CoinsStateCollector refresh the UI state on each emission.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import androidx.lifecycle.asFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn

internal class CoinsCollectionLauncher(
    private val model: TranslatorScreenViewModel
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        model.coinsRepository
            .run {
                this
                    .getCoinsSpendAndTotal()
                    .asFlow()
                    .filterNotNull()
                    .flowOn(Dispatchers.IO)
                    .collect(CoinsStateCollector(model))
                getTotalAllTime()
            }
    }
}
