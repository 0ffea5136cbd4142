/*
 * Turns a per-entry content-type function into an index-based one by looking each index up in the
 * entry list.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import com.brinotix.core.synonyms.model.LexicalEntry

private class ItemContentTypeLambda(
    private val contentType: (LexicalEntry) -> Any?,
    private val items: List<LexicalEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
