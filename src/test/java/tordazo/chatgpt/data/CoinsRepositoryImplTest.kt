/*
 * Checks how CoinsRepository keeps its balance against the StandIns coins server. A new user
 * starts with 15; spending and adding are mirrored locally and on the server; the server's balance
 * returns when local data is lost; and a million coins counts as infinite. Each test first calls
 * StandIns' settledAt with the balance it expects at start.
 */
package tordazo.chatgpt.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import tordazo.chatgpt.data.StandIns.settledAt

@RunWith(RobolectricTestRunner::class)
class CoinsRepositoryImplTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() { StandIns.coins }
    }

    @After fun tearDown() = StandIns.reset()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The user id the repository keeps in PREFS_COINS; the !! fails the test if no id was written.
     */
    private val userId get() = context.getSharedPreferences("PREFS_COINS", Context.MODE_PRIVATE).getString("KEY_USER_ID", null)!!

    @Test fun newUserHas15AndSpendingAndAddingPersistLocallyAndOnTheServer() = runBlocking(Dispatchers.IO) {
        // Trace: 15 - 1 = 14, then 14 + 10 = 24, and the server holds 24 too. totalWasted counts
        // only removals, so it is 1.
        val coins = GlobalContext.get().get<CoinsRepository>().settledAt(CoinsRepository.COINS_DEFAULT)
        assertEquals(14, coins.removeCoins(1))
        assertEquals(24, coins.addCoins(10))
        assertEquals(24, StandIns.serverCoins(userId))
        assertEquals(1, coins.totalWasted)
        // A new repository (the next app start) reads the stored balance.
        assertEquals(24, CoinsRepositoryImpl(context).getCoins())
    }

    @Test fun theServerBalanceWinsAtStart() = runBlocking(Dispatchers.IO) {
        // Local and server balances both reach 40 (15 + 25).
        GlobalContext.get().get<CoinsRepository>().settledAt(15).addCoins(25)
        StandIns.reset()
        // Deleting ChatDatabase drops the local balance, while the user id in shared preferences
        // stays.
        context.deleteDatabase("ChatDatabase")
        // Local balance lost (a reinstall keeping the user id): the server's 40 comes back.
        CoinsRepositoryImpl(context).settledAt(40)
        // Makes the runBlocking body return Unit, because JUnit rejects test methods that return a
        // value.
        Unit
    }

    @Test fun aMillionCoinsOrMoreCountAsInfinite() = runBlocking(Dispatchers.IO) {
        val coins = GlobalContext.get().get<CoinsRepository>().settledAt(15)
        // 15 + 999_985 = 1_000_000, exactly the threshold, so the balance counts as infinite.
        // Removing 1 leaves 999_999, shown as digits.
        coins.addCoins(1_000_000 - 15)
        val infinite = coins.coinsAmountFlow.first()
        assertTrue(infinite.isInfinite)
        assertEquals("∞", infinite.readableCoinsValue)
        coins.removeCoins(1)
        val finite = coins.coinsAmountFlow.first()
        assertFalse(finite.isInfinite)
        assertEquals("999999", finite.readableCoinsValue)
    }
}
