/*
 * Returns null for every entry, so all entries share one content type.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import com.brinotix.core.synonyms.model.LexicalEntry

private object NullContentType : (LexicalEntry) -> Nothing? {
    override fun invoke(entry: LexicalEntry): Nothing? = null
}
