/*
 * Holds one language page's data: the chosen language and the list offered to choose from.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.language

import com.brinotix.translator.languages.model.Language

data class LanguagePageState(
    val selectedLanguage: Language,
    val languages: List<Language>
)
