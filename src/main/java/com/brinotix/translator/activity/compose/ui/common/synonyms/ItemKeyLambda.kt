/*
 * Turns a per-entry key function into an index-based one; an index outside the entry list throws.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import com.brinotix.core.synonyms.model.LexicalEntry

private class ItemKeyLambda(
    private val key: (LexicalEntry) -> Any,
    private val items: List<LexicalEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
