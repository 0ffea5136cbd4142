package com.brinotix.translator.activity.compose.ui.common

sealed class VoiceInputButtonState {
    data object Idle : VoiceInputButtonState()
    data object AwaitSpeech : VoiceInputButtonState()
    data class Speaking(val powerRatio: Float) : VoiceInputButtonState()
    data class StoppingIn(val millis: Long) : VoiceInputButtonState()

    // Waiting for speech counts as speaking; idle and stopping do not.
    fun VoiceInputButtonState.isSpeaking(): Boolean = when (this) {
        /**
         * Sealed class makes this when exhaustive without else; any new state must be added here.
         */
        AwaitSpeech -> true
        Idle -> false
        is Speaking -> true
        is StoppingIn -> false
    }
}
