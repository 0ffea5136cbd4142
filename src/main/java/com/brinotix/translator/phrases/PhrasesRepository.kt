/*
 * Looks up a single phrase category by its identifier.
 */
package com.brinotix.translator.phrases

interface PhrasesRepository {
    fun getPhrasesByCategory(category: String): Phrases
}
