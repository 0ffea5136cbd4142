/*
 * Events a speech-rate dialog can emit: toggling auto-speak, picking a rate, or dismissing, where
 * the dismiss event carries no data.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

sealed class SpeechRateDialogEvent {

    data class OnAutoSpeakChanged(val isAutoSpeak: Boolean) : SpeechRateDialogEvent()

    data class OnSelectSpeechRate(val speechRate: SpeechRate) : SpeechRateDialogEvent()

    internal object OnDismiss : SpeechRateDialogEvent()
}
