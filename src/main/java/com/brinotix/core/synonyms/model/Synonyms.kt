/*
 * Wraps the lexical entries produced for one word lookup.
 */
package com.brinotix.core.synonyms.model

data class Synonyms(
    val entries: List<LexicalEntry>
)
