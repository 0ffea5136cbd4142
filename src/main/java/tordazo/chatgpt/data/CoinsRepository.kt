/*
 * Declares the coin balance contract: reading, adding and removing coins, each returning an Int,
 * plus Flow and LiveData views of the balance and all-time totals.
 */
package tordazo.chatgpt.data

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow

interface CoinsRepository {
	companion object {
		const val COINS_DEFAULT = 15
	}

	suspend fun getCoins(): Int

	suspend fun addCoins(coins: Int): Int

	suspend fun removeCoins(coins: Int): Int

	val coinsAmountFlow: Flow<CoinsState>

	suspend fun getCoinsLiveData(): MutableLiveData<Int>

	suspend fun getCoinsSpendAndTotal(): MutableLiveData<String>
	suspend fun getTotalAllTime(): Int

	val totalWasted: Int

	val totalAllTimeFlow: Flow<Int>
}
