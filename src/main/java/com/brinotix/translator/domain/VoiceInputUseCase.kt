/*
 * Requests the microphone permission and, once it is granted, runs speech recognition for one
 * language behind a dialog. The dialog shows the recognized text, and the final text is handed to
 * the caller. recognizeWithDialog drives the permission flow, and showDialog wires the shared
 * SpeechRecognizer's callbacks to a new VoiceInputDialog before it starts listening. stop() and
 * release() pass straight through to the recognizer.
 */
package com.brinotix.translator.domain

import android.app.Activity
import com.brinotix.translator.dialog.VoiceInputDialog
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.stt.SpeechRecognizer
import com.brinotix.translator.utils.stt.SpeechRecognizerCallback
import com.brinotix.translator.utils.stt.SpeechRecognizerError
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo

class VoiceInputUseCase(private val speechRecognizer: SpeechRecognizer) {

    fun recognizeWithDialog(activity: Activity, languageCode: String, onResult: (String) -> Unit) {
        // Checking permission
        TordazoPermissions.init(activity).permission("android.permission.RECORD_AUDIO")
            .setPermissionCallback(object :PermissionCallback{
                override fun onPermissionRequired() {
                    Supremo.skipNextShowOpenAds(1)
                }

                override fun onForwardToSettings(scope: ForwardSettingsScope) {
                }

                override fun onPermissionGranted(fromSettings: Boolean) {
                    // The event is sent only when the grant came from the settings screen, not
                    // from the normal prompt.
                    if(fromSettings)sendFirebaseEvent("popup_mircoAccessCustom_success")
                    showDialog(activity, languageCode, onResult)
                }

                override fun onPermissionDenied(fromSettings: Boolean) {
                }

            }).request()
    }

    private fun showDialog(
        activity: Activity,
        languageCode: String,
        onResult: (String) -> Unit
    ) {
        val dialog = VoiceInputDialog(activity)
        dialog.prepareToSpeech(languageCode)
        dialog.onStop { speechRecognizer.stop() }

        // The callback is registered before listen() so that this session's recognizer events
        // reach this dialog.
        speechRecognizer.setSpeechRecognizerCallback(object : SpeechRecognizerCallback {
            override fun onResult(text: String?) {
                // Intermediate text replaces what the dialog shows, and a null result is shown as
                // no text.
                dialog.setText(text.orEmpty())
            }

            override fun onPowerRatioChanged(ratio: Float) {
            }

            // The dialog appears only once speech starts, not when listening begins.
            override fun onStartSpeech() {
                dialog.show()
            }

            // The final text goes to the caller before the dialog closes; an error closes the
            // dialog without calling onResult.
            override fun onEndSpeech(result: String) {
                onResult(result)
                dialog.dismiss()
            }

            override fun onError(speechRecognizerError: SpeechRecognizerError) {
                dialog.dismiss()
            }

        })
        speechRecognizer.listen(languageCode)
    }

    public fun stop() {
        speechRecognizer.stop()
    }

    fun release() {
        speechRecognizer.release()
    }
}
