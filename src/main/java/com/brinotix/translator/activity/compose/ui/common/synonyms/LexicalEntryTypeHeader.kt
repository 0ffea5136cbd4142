/*
 * Renders the heading for one group of lexical entries. The part-of-speech type fixed at
 * construction picks a localized label, which is then handed to WordHeader. The scope and index
 * arguments go unused, so every item drawn by one instance shows the same heading.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brinotix.core.synonyms.model.LexicalEntryType
import com.brinotix.translator.R

private class LexicalEntryTypeHeader(private val type: LexicalEntryType) :
    @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // This when has a branch for each LexicalEntryType constant and no else, so a new constant
        // in that enum stops this from compiling until it gets a label.
        val name = when (type) {
            LexicalEntryType.NOUN -> stringResource(id = R.string.noun)
            LexicalEntryType.PHRASE -> stringResource(id = R.string.phrase)
            LexicalEntryType.VERB -> stringResource(id = R.string.verb)
            LexicalEntryType.INTERJECTION -> stringResource(id = R.string.interjection)
            LexicalEntryType.ADJECTIVE -> stringResource(id = R.string.adjective)
            LexicalEntryType.ADVERB -> stringResource(id = R.string.adverb)
            LexicalEntryType.PREPOSITION -> stringResource(id = R.string.preposition)
            LexicalEntryType.CONJUNCTION -> stringResource(id = R.string.conjunction)
            LexicalEntryType.ARTICLE -> stringResource(id = R.string.article)
            LexicalEntryType.ABBREVIATION -> stringResource(id = R.string.abbreviation)
            LexicalEntryType.PRONOUN -> stringResource(id = R.string.pronoun)
        }
        WordHeader(name = name)
    }
}
