/*
 * Holds the base URL for requests to the translate service.
 */
package com.brinotix.core.synonyms.networking

object ApiClient {

    const val BASE_URL = "https://translate.googleapis.com/"
}
