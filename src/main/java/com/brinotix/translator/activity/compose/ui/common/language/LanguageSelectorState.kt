package com.brinotix.translator.activity.compose.ui.common.language

import com.brinotix.translator.languages.model.Language

data class LanguageSelectorState(
    val inputLanguage: Language = Language(),
    val outputLanguage: Language = Language()
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSpeaking: Boolean = false
    val isAutoLanguage get() = inputLanguage.languageCode == "auto"
}
