/*
 * Immutable snapshot of what the phrase categories screen displays; its defaults give an empty
 * category list and a default language selector.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state

import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorState
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI

data class PhraseCategoriesScreenState(
    val categories: List<PhrasesCategoryUI> = emptyList(),
    val languageSelectorState: LanguageSelectorState = LanguageSelectorState()
)
