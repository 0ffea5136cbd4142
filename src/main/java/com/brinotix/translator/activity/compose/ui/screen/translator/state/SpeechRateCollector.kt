package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRate

import kotlinx.coroutines.flow.FlowCollector

internal class SpeechRateCollector(
    private val model: TranslatorScreenViewModel
): FlowCollector<SpeechRate> {
    override suspend fun emit(rate: SpeechRate) {
        // The rate is set before speakAgain so any replay uses the new value.
        model.ttsEngine.setSpeechRate(rate.value)
        model.speakAgain()
    }
}
