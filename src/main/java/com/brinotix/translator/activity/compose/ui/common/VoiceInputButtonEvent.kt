/*
 * Events a voice input button sends to start or stop listening.
 */
package com.brinotix.translator.activity.compose.ui.common

sealed class VoiceInputButtonEvent {
    data object StartVoiceInput : VoiceInputButtonEvent()
    data object StopVoiceInput : VoiceInputButtonEvent()
}
