/*
 * Holds an immutable snapshot of what the phrases screen shows: one category and its phrases.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state

import com.brinotix.translator.domain.phrases.PhraseCategoriesMapper
import com.brinotix.translator.domain.phrases.model.PhraseUI
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI

data class PhrasesScreenState(
    val phrasesCategoryUI: PhrasesCategoryUI.Category = PhraseCategoriesMapper.mapCategoryById(
        PhrasesCategoryID.CONVERSATION
    ),
    val phrases: List<PhraseUI> = emptyList()
)
