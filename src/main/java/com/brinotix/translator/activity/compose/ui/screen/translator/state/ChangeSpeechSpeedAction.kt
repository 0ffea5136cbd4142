package com.brinotix.translator.activity.compose.ui.screen.translator.state

internal class ChangeSpeechSpeedAction(
    private val isLongPress: Boolean,
    private val viewModel: TranslatorScreenViewModel
) {
    suspend fun run() {
        // Long press opens the speed dialog; a short press steps to the next rate.
        if (isLongPress) {
            viewModel.openSpeechSpeedDialog()
        } else {
            viewModel.speechRateUseCase.selectNext()
        }
    }
}
