/*
 * Callbacks for the start, end or error of one utterance.
 */
package com.brinotix.translator.utils.tts

interface TTSSpeakListener {
    fun onStart()
    fun onEnd()
    fun onError(errorMessage: String)
}
