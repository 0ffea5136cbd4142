package com.brinotix.translator.activity.conversation

import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import com.brinotix.translator.R
import com.brinotix.translator.utils.ext.showToast

internal suspend fun playSound(translateData: TranslateData, activity: ChatActivity) = with(activity) {
    if (translateData.isSpeakAvailable) {
        // Each entry speaks in the translation language stored with it, whichever side it came from.
        if (translateData.isLeftData) {
            ttsEngine.speak(translateData.translateText, translateData.outputLanguageCode)
        } else {
            ttsEngine.speak(translateData.translateText, translateData.outputLanguageCode)
        }
    }else{
        // Speech is not available for this language: tell the user which one
        languagesRepository.getLanguage(translateData.outputLanguageCode)
            ?.getLocalizedLanguageName(this)
            ?.let {
                // Shown only when the code resolves to a language with a localized name.
                showToast(getString(R.string.voice_playback_is_not_supported_for).format(it))
            }
    }
}
