package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.translator.utils.tts.TTSSpeakState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SpeakStateCollector(
    private val viewModel: TranslatorScreenViewModel,
    private val isInput: Boolean
) : FlowCollector<TTSSpeakState> {
    override suspend fun emit(value: TTSSpeakState) {
        when (value) {
            // Cancel and error clear both flags whatever isInput is, then cancel speakStateJob.
            TTSSpeakState.Canceled,
            is TTSSpeakState.Error -> {
                viewModel._uiState.update {
                    it.copy(
                        isInputSpeaking = false,
                        isOutputSpeaking = false
                    )
                }
                viewModel.speakStateJob?.cancel()
            }
            TTSSpeakState.Speaking -> {
                // Only one side shows as speaking: starting one side clears the other's flag.
                if (isInput) {
                    viewModel._uiState.update {
                        it.copy(
                            isOutputSpeaking = false,
                            isInputSpeaking = true
                        )
                    }
                } else {
                    viewModel._uiState.update {
                        it.copy(
                            isOutputSpeaking = true,
                            isInputSpeaking = false
                        )
                    }
                }
            }
        }
    }
}
