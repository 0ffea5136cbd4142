/*
 * Suspends while collecting the TTS engine's availability flow, passing each value to an
 * AvailableStateCollector built on this view model.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import kotlinx.coroutines.CoroutineScope

internal class AvailableStateLauncher(
    private val model: TranslatorScreenViewModel
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = model.ttsEngine.availableStateFlow
        .collect(AvailableStateCollector(model))
}
