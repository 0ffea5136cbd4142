/*
 * Defines how a word's synonyms between two languages are fetched as a flow of network states.
 */
package com.brinotix.core.synonyms.repository

import com.brinotix.core.synonyms.model.NetworkState
import com.brinotix.core.synonyms.model.Synonyms
import kotlinx.coroutines.flow.Flow

interface SynonymRepository {
    fun getSynonyms(word: String, sourceLang: String, targetLang: String): Flow<NetworkState<Synonyms>>
}
