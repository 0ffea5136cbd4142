/*
 * Immutable UI snapshot holding the current search text and the filtered offline languages to
 * show.
 */
package com.brinotix.translator.activity.compose.ui.screen.offline_languages.state

import com.brinotix.translator.languages.model.Language

data class OfflineLanguagesScreenState(
    val searchQuery: String = "",
    val languages: List<Language> = listOf()
)
