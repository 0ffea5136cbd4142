/*
 * Keeps the user's coin balance in a Room table, mirrors it to a remote coins API, and counts
 * spends in shared preferences. Construction seeds the table with the default balance, then
 * reconciles it with the server on an IO coroutine. addCoins and removeCoins write the local
 * balance first, then post the server's result unless it returns -1. Two shared LiveData objects
 * and a DAO flow carry the balance and the "spent/total" text to observers.
 */
package tordazo.chatgpt.data

import android.content.Context

import androidx.lifecycle.MutableLiveData

import tordazo.chatgpt.data.api.RetrofitHelper
import tordazo.chatgpt.data.api.coins.CoinsApi
import tordazo.chatgpt.data.db.ChatDatabase
import tordazo.chatgpt.data.db.entity.CoinsEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

class CoinsRepositoryImpl(context: Context) : CoinsRepository {
    private val api = RetrofitHelper.getInstance<CoinsApi>(System.getProperty("coins.api.url", "https://app-backend.example/coins/")!!,
        CoinsApi::class.java)
    private val dao = ChatDatabase.getDatabase(context).coinsDao()

    private val coinsAmountLiveData = MutableLiveData<Int>()
    private val spendAndTotalLiveData = MutableLiveData<String>()

    private val totalWastedCoinsPrefs = context.getSharedPreferences("PREFS_COINS", Context.MODE_PRIVATE)
    private val totalWastedCoinsEditor = totalWastedCoinsPrefs.edit()

    /**
     * Must stay below the preferences fields, because getUserId reads them while the object is
     * being constructed.
     */
    private val userId = getUserId()

    companion object {
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_TOTAL_ALL_TIME_COINS = "KEY_TOTAL_ALL_TIME_COINS"
    }

    init {
        CoroutineScope(Dispatchers.IO).launch {
            // A row is inserted only when none exists, so the first launch starts at
            // COINS_DEFAULT.
            if (dao.getUserCoins() == null) dao.insertCoins(CoinsEntity(coins = CoinsRepository.COINS_DEFAULT))
            val roomAmount = (dao.getUserCoins()?.coins ?: 0).coerceAtLeast(0)


            try {
                // A server value of -1, or one equal to the local balance, ends the launch with
                // nothing changed; for example, local 5 and server 8 stores and posts 8.
                val apiAmount = api.getCoins(userId).coins
                    .takeIf { it != -1 && it != roomAmount }
                    //coins cant be negative
                    ?.coerceAtLeast(0) ?: return@launch

                dao.insertCoins(CoinsEntity(coins = apiAmount))
                updateCoinsSpendAndTotal()

                coinsAmountLiveData.postValue(apiAmount)


            }catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * The first call creates an id from the current time in milliseconds and persists it, and
     * later calls return the stored id.
     */
    private fun getUserId(): String{
        return totalWastedCoinsPrefs.getString(KEY_USER_ID, null) ?: run {
            val newAppId = System.currentTimeMillis().toString()
            totalWastedCoinsEditor.putString(KEY_USER_ID, newAppId).apply()
            return@run newAppId
        }
    }

    /**
     * Counts calls to removeCoins, not the coins they removed.
     */
    override val totalWasted: Int get() = totalWastedCoinsPrefs.getInt("wcoins", 0)

    /**
     * For example, 20 coins left and 5 spends give 25.
     */
    override suspend fun getTotalAllTime() = getCoins() + totalWasted
    override val totalAllTimeFlow: Flow<Int> get() = flow {
        emit(getTotalAllTime())
    }.flowOn(Dispatchers.IO)

    /**
     * Re-emits on every DAO emission, with negative or missing balances shown as 0 and any balance
     * of 1,000,000 or more displayed as "∞".
     */
    override val coinsAmountFlow: Flow<CoinsState> get() {
        return dao.getUserCoinsFlow()
            .transform { userCoins ->
                emit(
                    (userCoins?.coins ?: 0)
                        .takeIf { it > 0 } ?: 0
                )
            }
            .transform { coins ->
                emit(
                    CoinsState(
                        coins,
                        if (coins >= 1_000_000) "∞" else coins.toString()
                    )
                )
            }
    }


    override suspend fun removeCoins(coins: Int): Int = withContext(Dispatchers.IO) {
        // No lower bound is applied here, so 3 minus 5 stores -2, which getCoins and
        // coinsAmountFlow then report as 0.
        val localCoins = ((dao.getUserCoins()?.coins ?: 0) - coins)

        // Increments by one for each call, whatever the amount.
        totalWastedCoinsEditor.putInt("wcoins", totalWasted + 1).apply()

        dao.insertCoins(CoinsEntity(coins = localCoins))
        coinsAmountLiveData.postValue(localCoins)
        updateCoinsSpendAndTotal()

        try {
            // The server's balance is posted to LiveData but is not written to Room, so the table
            // keeps the local value.
            api.removeCoins(userId, coins)
                .coins
                .takeIf { it != -1 }
                ?.let { skyCoins ->
                    coinsAmountLiveData.postValue(skyCoins)
                    updateCoinsSpendAndTotal()
                    skyCoins
                } ?: localCoins
        }catch (e: Exception) {
            e.printStackTrace()
            localCoins
        }
    }

    override suspend fun addCoins(coins: Int): Int = withContext(Dispatchers.IO) {
        val localCoins = (dao.getUserCoins()?.coins ?: 0) + coins

        dao.insertCoins(CoinsEntity(coins = localCoins))
        coinsAmountLiveData.postValue(localCoins)
        updateCoinsSpendAndTotal()

        try {
            // Same reconciliation as in removeCoins: -1 or an exception falls back to the local
            // balance.
            api.addCoins(userId, coins)
                .coins
                .takeIf { it != -1 }
                ?.let { skyCoins ->
                    coinsAmountLiveData.postValue(skyCoins)
                    updateCoinsSpendAndTotal()
                    skyCoins
                } ?: localCoins
        }catch (e: Exception) {
            e.printStackTrace()
            localCoins
        }
    }

    /**
     * Posts the ratio without the 1,000,000 cutoff that getCoinsSpendAndTotal applies.
     */
    suspend fun updateCoinsSpendAndTotal() {
        withContext(Dispatchers.IO) {
            val totalAllTime = getTotalAllTime()
            val totalWasted = this@CoinsRepositoryImpl.totalWasted

            spendAndTotalLiveData.postValue("$totalWasted/${totalAllTime}")
        }
    }
    override suspend fun getCoinsSpendAndTotal(): MutableLiveData<String> = withContext(Dispatchers.IO) {
        val totalAllTime = getTotalAllTime()

        // Above the cutoff, null is posted instead of the "spent/total" text.
        if (totalAllTime > 1_000_000){
            spendAndTotalLiveData.postValue(null)
        }else{
            val totalWasted = this@CoinsRepositoryImpl.totalWasted
            spendAndTotalLiveData.postValue("$totalWasted/${totalAllTime}")
        }

        spendAndTotalLiveData
    }

    override suspend fun getCoinsLiveData(): MutableLiveData<Int> = withContext(Dispatchers.IO) {
        // Posts the clamped balance and returns the same shared instance on every call.
        coinsAmountLiveData.postValue(getCoins())
        coinsAmountLiveData
    }

    override suspend fun getCoins(): Int {
        return (dao.getUserCoins()?.coins ?: 0)
            .takeIf { it >= 0 } ?: 0
    }
}
