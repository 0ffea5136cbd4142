/*
 * Refreshes the coin fields of the screen's UI state whenever the coin flow emits. It reads
 * current values from the repository and ignores the emitted string.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.share.MyApplication

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CoinsStateCollector(
    private val model: TranslatorScreenViewModel
): FlowCollector<String> {
    override suspend fun emit(value: String) = model._uiState.run {
        // update may run this lambda again if another writer changes the state first, so the
        // repository getters can be called more than once per emission.
        update {
            // Premium is true when coins exceed 100000 or the application reports a premium user.
            // For example, 100000 coins alone gives false and 100001 gives true.
            it.copy(
                totalWasted = model.coinsRepository.getTotalWasted(),
                totalAllTime = model.coinsRepository.getTotalAllTime().toInt(),
                isPremium = (model.coinsRepository.getCoins().toInt() > 100000) || MyApplication.isPremiumUser()
            )
        }
    }
}
