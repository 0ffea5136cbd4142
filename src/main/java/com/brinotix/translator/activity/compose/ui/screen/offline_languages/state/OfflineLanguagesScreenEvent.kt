/*
 * User actions that the offline languages screen sends to its view model's onEvent, which routes
 * each one to a handler.
 */
package com.brinotix.translator.activity.compose.ui.screen.offline_languages.state

import com.brinotix.translator.languages.model.Language

sealed class OfflineLanguagesScreenEvent {

    data object OnScreenOpened: OfflineLanguagesScreenEvent()
    data class OnSearchQueryChanged(val query: String): OfflineLanguagesScreenEvent()
    /**
     * Carries the tapped language to the download-or-delete use case.
     */
    data class OnClickLanguage(val language: Language): OfflineLanguagesScreenEvent()

    data object BackPressed: OfflineLanguagesScreenEvent()

}
