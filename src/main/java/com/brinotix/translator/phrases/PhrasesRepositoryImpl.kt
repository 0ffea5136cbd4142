/*
 * Matches the category id exactly. first throws NoSuchElementException when nothing matches, and
 * returns the earliest entry when ids repeat.
 */
package com.brinotix.translator.phrases

class PhrasesRepositoryImpl(private val phrasesDataSource: PhrasesDataSource) :
    PhrasesRepository {

    override fun getPhrasesByCategory(category: String): Phrases {
        val phrasesSource = phrasesDataSource.phrasesSource
        return phrasesSource.categories.first { it.category == category }
    }
}
