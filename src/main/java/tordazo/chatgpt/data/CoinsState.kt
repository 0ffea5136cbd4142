/*
 * Holds a coin balance whose display text defaults to the number; INFINITY_COINS_VALUE or more
 * counts as infinite.
 */
package tordazo.chatgpt.data

data class CoinsState(
	val coins: Int = 0,
	val readableCoinsValue: String = coins.toString()
) {
	companion object {
		const val INFINITY_COINS_VALUE = 1000000
	}

	val isInfinite: Boolean
		get() {
			return coins >= INFINITY_COINS_VALUE
		}
}
