/*
 * Turns a synonym lookup into a cold flow that emits Loading, fetches raw data from ApiService,
 * and lets SynonymParser choose between Success and Error through callbacks. Each collection of
 * the flow repeats the request.
 */
package com.brinotix.core.synonyms.repository

import com.brinotix.core.synonyms.model.NetworkState
import com.brinotix.core.synonyms.model.Synonyms
import com.brinotix.core.synonyms.networking.ApiService
import com.brinotix.core.synonyms.utils.SynonymParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SynonymRepositoryImpl(
    private val apiService: ApiService
) : SynonymRepository {

    override fun getSynonyms(
        word: String,
        sourceLang: String,
        targetLang: String
    ): Flow<NetworkState<Synonyms>> {

        return flow {
            emit(NetworkState.Loading)
            try {
                val json = apiService.getSynonyms(
                    sourceLang = sourceLang,
                    targetLang = targetLang,
                    query = word
                )

                SynonymParser.parseJsonToSynonyms(
                    data = json,
                    onSuccess = { emit(NetworkState.Success(data = it)) },
                    onFailure = { emit(NetworkState.Error(exception = it)) }
                )

            } catch (e: CancellationException) {
                // Rethrown so cancellation stops the flow instead of being reported as an Error.
                throw e
            } catch (e: Exception) {
                // Other failures from the request or the parser are emitted as Error instead of
                // reaching the collector as exceptions.
                emit(NetworkState.Error(exception = e))
            }
        }
    }
}
