/*
 * Dialog state: whether the auto-speak switch shows, its current value, and the rate items.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

internal data class SpeechRateDialogState(
    val showAutoSpeakSwitch: Boolean = true,
    val isAutoSpeak: Boolean = false,
    val items: List<SpeechRate> = emptyList()
)
