/*
 * Closed set of user actions and lifecycle signals the phrase categories screen sends, so a `when`
 * over these events can be exhaustive.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state

import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID

sealed class PhraseCategoriesScreenEvent {
    object ScreenOpened : PhraseCategoriesScreenEvent()
    object ChangeInputLanguage : PhraseCategoriesScreenEvent()
    object ChangeOutputLanguage : PhraseCategoriesScreenEvent()
    object SwapLanguages : PhraseCategoriesScreenEvent()
    /**
     * Only event with a payload: the id of the category to open.
     */
    data class OpenCategory(val id: PhrasesCategoryID) : PhraseCategoriesScreenEvent()
    object BackPressed : PhraseCategoriesScreenEvent()
}
