/*
 * Speech states; Canceled also means idle or finished.
 */
package com.brinotix.translator.utils.tts

sealed class TTSSpeakState {
    object Speaking : TTSSpeakState()
    object Canceled : TTSSpeakState()

    data class Error(val message: String) : TTSSpeakState()
}
