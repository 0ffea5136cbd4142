/*
 * Turns speech-recognizer events for one side of the conversation screen into button, microphone
 * and translation updates. Start and end of speech set the isSpeaking flag on the view model's
 * language selector state and move the button between SPEAKING and IDLE. That side's microphone is
 * dimmed to 0.2 on start and set back to 1.0 on a blank result or any error. A non-blank result is
 * translated on Dispatchers.IO, with the direction chosen by the left flag, and then passed to
 * finishVoiceTranslation.
 */
package com.brinotix.translator.activity.conversation

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.brinotix.translator.floating_translate.view.VoiceInputButton
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.stt.SpeechRecognizerCallback
import com.brinotix.translator.utils.stt.SpeechRecognizerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceInputCallback(
    private val activity: ChatActivity,
    private val left: Boolean,
    private val controllableButton: VoiceInputButton
) : SpeechRecognizerCallback {

    override fun onStartSpeech() {
        // This changes a property on the object currently held in state.value. It does not assign
        // a new state value.
        activity.chatViewModel.languageSelectorUseCase.state.value.isSpeaking =
            true
        activity.setupMicrophoneAlpha(left, 0.2f)
        controllableButton.state = VoiceInputButton.State.SPEAKING
    }

    override fun onEndSpeech(result: String) {
        activity.chatViewModel.languageSelectorUseCase.state.value.isSpeaking =
            false

        controllableButton.state = VoiceInputButton.State.IDLE
        // Text made only of whitespace, e.g. "  ", counts as empty. It restores full microphone
        // alpha and skips both the analytics event and the translation.
        if (result.trim().isEmpty()) {
            activity.setupMicrophoneAlpha(left, 1.0f)
            return
        }

        activity.lifecycleScope.launch(Dispatchers.IO) {
            with(activity.languagesRepository) {
                var from = getInputLanguage().languageCode
                var to = getOutputLanguage().languageCode
                var leftAlign = true
                // Left side translates input to output and is left-aligned. Right side swaps both
                // codes and is not left-aligned. E.g. with input "en" and output "de", left gives
                // en→de and right gives de→en.
                if (left) {
                    sendFirebaseEvent("conv_translateSuccess_from")
                } else {
                    sendFirebaseEvent("conv_translateSuccess_to")
                    // The right side speaks the output language, so the direction is swapped
                    from = getOutputLanguage().languageCode
                    to = getInputLanguage().languageCode
                    leftAlign = false
                }
                activity.translator.translate(from, to, result)

                // This child coroutine inherits Dispatchers.IO from the outer launch. It starts
                // only after translate has returned.
                launch {
                    finishVoiceTranslation(activity, result, leftAlign, to, from, left)
                }
            }
        }
    }

    override fun onResult(text: String?) {
    }

    override fun onPowerRatioChanged(ratio: Float) {
        controllableButton.powerRatio = ratio
    }

    /**
     * Every error first resets the button and this side's microphone alpha. Then EngineError stays
     * silent, while the other three listed types show their localized message as a toast.
     */
    override fun onError(speechRecognizerError: SpeechRecognizerError) {
        controllableButton.state = VoiceInputButton.State.IDLE
        activity.setupMicrophoneAlpha(left, 1.0f)

        when (speechRecognizerError) {
            is SpeechRecognizerError.EngineError,
            -> {
                // don't show visual error
            }

            is SpeechRecognizerError.LanguageNotSupported -> activity.showToast(
                speechRecognizerError.localizedMessage
            )

            is SpeechRecognizerError.RecognitionUnavailable -> activity.showToast(
                speechRecognizerError.localizedMessage
            )

            is SpeechRecognizerError.ResultIsEmpty -> activity.showToast(
                speechRecognizerError.localizedMessage
            )
        }
        // This runs for every error type, including the silent EngineError.
        Log.d("ConversationLog", "onError: $speechRecognizerError")
    }
}
