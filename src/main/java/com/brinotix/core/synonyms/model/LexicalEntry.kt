/*
 * Holds one word of a given lexical type with its translations.
 */
package com.brinotix.core.synonyms.model

data class LexicalEntry(
    val type: LexicalEntryType,
    val word: String,
    val translations: List<String>
)
