/*
 * Enumerates part-of-speech categories, each tied to a lowercase string key.
 */
package com.brinotix.core.synonyms.model

enum class LexicalEntryType(val key: String) {
    NOUN("noun"),
    PHRASE("phrase"),
    VERB("verb"),
    INTERJECTION("interjection"),
    ADJECTIVE("adjective"),
    ADVERB("adverb"),
    PREPOSITION("preposition"),
    CONJUNCTION("conjunction"),
    ARTICLE("article"),
    ABBREVIATION("abbreviation"),
    PRONOUN("pronoun");

    companion object {
        /**
         * Matches keys without regard to case, so "Noun" gives NOUN, and returns null for an
         * unknown key instead of throwing.
         */
        fun fromKey(key: String): LexicalEntryType? {
            return entries.find { it.key.equals(key, ignoreCase = true) }
        }
    }
}
