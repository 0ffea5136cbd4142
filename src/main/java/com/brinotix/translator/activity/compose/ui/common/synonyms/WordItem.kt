/*
 * Renders one list row per index: it looks the entry up in the list it was built with and passes
 * its word and translations to Word.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brinotix.core.synonyms.model.LexicalEntry

private class WordItem(private val items: List<LexicalEntry>) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        Word(
            word = entry.word,
            translations = entry.translations
        )
    }
}
