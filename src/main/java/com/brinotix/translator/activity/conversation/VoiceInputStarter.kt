package com.brinotix.translator.activity.conversation

import com.brinotix.translator.floating_translate.view.VoiceInputButton

class VoiceInputStarter(
    private val left: Boolean,
    private val activity: ChatActivity,
    private val controllableButton: VoiceInputButton
) {
    /**
     * Listens in the language that VoiceInputCallback treats as this side's source.
     */
    suspend fun start() {
        val languageCode = with(activity.languagesRepository) {
            if (!left) {
                getOutputLanguage().languageCode
            } else {
                getInputLanguage().languageCode
            }
        }

        // Set before listen so the first speech events reach this side's callback.
        activity.speechRecognizer.speechRecognizerCallback =
            VoiceInputCallback(activity, left, controllableButton)
        activity.speechRecognizer.listen(languageCode)
    }
}
