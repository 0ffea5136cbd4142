/*
 * Starts listening for one side: picks the right side's output or the left side's input language,
 * installs a new VoiceInputCallback for that side and button, then calls listen.
 */
package com.brinotix.translator.activity.conversation

import com.brinotix.translator.floating_translate.view.VoiceInputButton

internal suspend fun startVoiceInput(
    left: Boolean,
    activity: ChatActivity,
    controllableButton: VoiceInputButton
) {
        val languageCode = with(activity.languagesRepository) {
            if (!left) {
                getOutputLanguage().languageCode
            } else {
                getInputLanguage().languageCode
            }
        }

        // The callback is set before listen, so events from this session reach this side's
        // callback.
        activity.speechRecognizer.setSpeechRecognizerCallback(
            VoiceInputCallback(activity, left, controllableButton))
        activity.speechRecognizer.listen(languageCode)
    }
