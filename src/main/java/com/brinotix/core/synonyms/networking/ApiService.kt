package com.brinotix.core.synonyms.networking

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The dictionary lookup under ApiClient.BASE_URL; the raw JSON goes to SynonymParser, whose second
 * element holds the lexical entries.
 */
interface ApiService {

    @GET("translate_a/single?client=gtx&dt=bd")
    suspend fun getSynonyms(
        @Query("sl") sourceLang: String,
        @Query("tl") targetLang: String,
        @Query("q") query: String
    ): String
}
