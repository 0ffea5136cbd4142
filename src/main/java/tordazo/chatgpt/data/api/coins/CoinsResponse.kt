/*
 * Holds the userId and coin count that every CoinsApi call decodes into.
 */
package tordazo.chatgpt.data.api.coins

data class CoinsResponse(
    val userId: String,
    val coins: Int
)
