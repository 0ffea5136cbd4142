/*
 * Declares Retrofit calls on a user's coin balance; each is a suspend GET keyed by the userId
 * query, and each returns a CoinsResponse.
 */
package tordazo.chatgpt.data.api.coins

import retrofit2.http.GET
import retrofit2.http.Query

interface CoinsApi {
    @GET("getCoins")
    suspend fun getCoins(
        @Query("userId") userId: String
    ): CoinsResponse

    @GET("addCoins")
    suspend fun addCoins(
        @Query("userId") userId: String,
        @Query("amount") amount: Int
    ): CoinsResponse

    @GET("removeCoins")
    suspend fun removeCoins(
        @Query("userId") userId: String,
        @Query("amount") amount: Int
    ): CoinsResponse
}
