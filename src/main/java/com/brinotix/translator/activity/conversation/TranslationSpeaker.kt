package com.brinotix.translator.activity.conversation

import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import com.brinotix.translator.R
import com.brinotix.translator.utils.ext.showToast

/**
 * Speaks the translated text of a chat message, or shows a toast when voice playback
 * is not supported for its language.
 */
/**
 * Translations are spoken in the translation language stored with the message itself,
 * whichever side the message came from.
 */
internal suspend fun playSound(data: TranslateData, fragment: ChatFragment) {
        if (data.isSpeakAvailable) {
            if (data.isLeftData) {
                fragment.ttsEngine.speak(
                    text = data.translateText,
                    languageCode = data.outputLanguageCode
                )
            } else {
                fragment.ttsEngine.speak(
                    text = data.translateText,
                    languageCode = data.outputLanguageCode
                )
            }
        } else {
            // No toast appears when the language code is unknown or has no localized name.
            fragment.languagesRepository.getLanguage(data.outputLanguageCode)?.let { language ->
                language.getLocalizedLanguageName(fragment.requireContext())?.let { languageName ->
                    fragment.requireActivity().showToast(
                        String.format(
                            fragment.getString(R.string.voice_playback_is_not_supported_for),
                            languageName,
                        )
                    )
                }
            }
        }
    }
