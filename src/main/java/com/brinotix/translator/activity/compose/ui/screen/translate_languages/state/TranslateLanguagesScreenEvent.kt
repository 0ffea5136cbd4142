/*
 * Defines the closed set of events the translate-languages screen can send; because the class is
 * sealed, a when over it can cover every case without an else branch.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages.state

import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.languages.model.Language

sealed class TranslateLanguagesScreenEvent {

    data class OnScreenOpened(
        val changeLanguage: ChangeLanguage,
        val openedFrom: LanguagesScreenOpenedFrom
    ) :
        TranslateLanguagesScreenEvent()

    data object BackPressed : TranslateLanguagesScreenEvent()

    data class OnSearchQueryChanged(val query: String) : TranslateLanguagesScreenEvent()

    data class OnClickLanguage(val language: Language) :
        TranslateLanguagesScreenEvent()

    /**
     * Kept apart from OnClickLanguage so the two taps stay distinguishable even when they carry
     * the same Language.
     */
    data class OnClickOfflineLanguage(val language: Language) :
        TranslateLanguagesScreenEvent()
}
