/*
 * Holds the screen's immutable UI state, whose defaults describe an empty search with no languages
 * loaded and auto language marked available.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages.state

import com.brinotix.translator.languages.model.Language

data class TranslateLanguagesScreenState(
    val searchQuery: String = "",
    val recentLanguages: List<Language> = emptyList(),
    val allLanguages: List<Language> = emptyList(),
    val isAutoLanguageAvailable: Boolean = true
)
