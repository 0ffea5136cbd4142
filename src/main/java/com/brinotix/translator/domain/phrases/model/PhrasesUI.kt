/*
 * Pairs one category's display data with the phrases shown under it.
 */
package com.brinotix.translator.domain.phrases.model

data class PhrasesUI(
    val phrasesCategoryUI: PhrasesCategoryUI.Category,
    val phrases: List<PhraseUI>
)
