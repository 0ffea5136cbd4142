/*
 * Runs one speech-recognition turn for a chat screen: it picks the recognition language by speaker
 * side, installs a callback that drives the voice button and microphone alpha, then starts
 * listening. When speech ends with non-blank text, it reads the language pair on the IO dispatcher
 * and orients it by side. It then calls the translator and launches finishVoiceTranslation with
 * the recognized text. Errors reset the button and alpha, and some of them show a toast.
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

internal suspend fun startVoiceInput(
    fragment: ChatFragment,
    isFromPerson: Boolean,
    voiceInputButton: VoiceInputButton
) {
    // The person side is recognized in the input language and the other side in the output
    // language.
    val languageCode = if (isFromPerson) {
        fragment.languagesRepository.getInputLanguage().languageCode
    } else {
        fragment.languagesRepository.getOutputLanguage().languageCode
    }

    fragment.speechRecognizer.setSpeechRecognizerCallback(
        object : SpeechRecognizerCallback {
            override fun onResult(text: String?) {}

            override fun onStartSpeech() {
                // This sets a field on the current state object in place rather than emitting a
                // new state value.
                fragment.chatViewModel.languageSelectorUseCase.state.value.isSpeaking =
                    true

                // Dims this side's microphone while speaking; a blank result or an error restores
                // it to 1.
                fragment.setupMicrophoneAlpha(isFromPerson, 0.2f)
                voiceInputButton.state = VoiceInputButton.State.SPEAKING
            }

            override fun onEndSpeech(result: String) {
                fragment.chatViewModel.languageSelectorUseCase.state.value.isSpeaking =
                    false

                voiceInputButton.state = VoiceInputButton.State.IDLE
                // Whitespace-only text such as "  " trims to empty and stops here, so no analytics
                // event or translation follows.
                if (result.trim().isEmpty()) {
                    fragment.setupMicrophoneAlpha(isFromPerson, alpha = 1f)
                    return
                }
                // Runs in the fragment's lifecycleScope, so the work is cancelled with that
                // lifecycle.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    val inputLanguageCode =
                        fragment.languagesRepository.getInputLanguage().languageCode
                    val outputLanguageCode =
                        fragment.languagesRepository.getOutputLanguage().languageCode

                    // Is true for the person side and false for the other side, and is passed on
                    // to finishVoiceTranslation.
                    var isLeftData = true

                    var input = inputLanguageCode
                    var output = outputLanguageCode
                    if (isFromPerson) {
                        sendFirebaseEvent("conv_translateSuccess_from")
                    } else {
                        sendFirebaseEvent("conv_translateSuccess_to")
                        isLeftData = false

                        // The other side speaks the output language, so translate the opposite way.
                        input = fragment.languagesRepository.getOutputLanguage().languageCode
                        output = fragment.languagesRepository.getInputLanguage().languageCode
                    }

                    fragment.translator.translate(input, output, result)

                    // This child coroutine of the IO job starts only after translate returns.
                    launch {
                        // Arguments go in output-then-input order, which matches the parameter
                        // order finishVoiceTranslation expects.
                        finishVoiceTranslation(
                            fragment,
                            result,
                            isLeftData,
                            output,
                            input,
                            isFromPerson
                        )
                    }
                }
            }

            override fun onError(speechRecognizerError: SpeechRecognizerError) {
                voiceInputButton.state = VoiceInputButton.State.IDLE
                fragment.setupMicrophoneAlpha(isFromPerson, alpha = 1f)
                // EngineError shows no toast, while the other three cases show the error's
                // localized message; every case is logged below.
                when (speechRecognizerError) {
                    is SpeechRecognizerError.LanguageNotSupported -> {
                        fragment.requireActivity().showToast(speechRecognizerError.localizedMessage)
                    }

                    is SpeechRecognizerError.RecognitionUnavailable -> {
                        fragment.requireActivity().showToast(speechRecognizerError.localizedMessage)
                    }

                    is SpeechRecognizerError.EngineError -> {

                    }

                    is SpeechRecognizerError.ResultIsEmpty -> {
                        fragment.requireActivity().showToast(speechRecognizerError.localizedMessage)
                    }
                }
                Log.d("ConversationLog", "onError: $speechRecognizerError")
            }

            override fun onPowerRatioChanged(ratio: Float) {
                voiceInputButton.powerRatio = ratio
            }
        }
    )

    // Recognition uses the language chosen at the top, and its events arrive through the callback
    // set above.
    fragment.speechRecognizer.listen(languageCode)
}
