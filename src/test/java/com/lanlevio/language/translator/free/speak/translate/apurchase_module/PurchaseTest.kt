/*
 * Covers the billing stack on a device without a Play Store. BillingUseCase and BillingHelper are
 * run against it, subscription offers are parsed from raw ProductDetails JSON, the premium path
 * runs through UpdatePurchaseStatusUseCase and the Prem row, and billing periods are turned into
 * text. The Koin container and the Adapty.purchased flag are process-wide, so tearDown resets both
 * after each test.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.app.Activity
import androidx.room.Room
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.brinotix.translator.BillingProducts
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.billing.BillingUseCase
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Leaving purchased true or Koin running would let one test's premium state or container reach
     * the next test.
     */
    @After fun tearDown() {
        com.adapty.Adapty.purchased = false
        stopKoin()
    }

    @Test fun withNoStoreTheLibraryListsNothingRefusesAPurchaseAndFindsNoConnection() = runBlocking {
        // The database lives in memory and allows main-thread queries, because the test reads the
        // DAO directly inside runBlocking on the test thread.
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val billing = BillingUseCase(database, this)
        var connected = false
        var purchased = false
        billing.setOnBillingInitialized { connected = true }
        billing.setOnPurchaseComplete { purchased = true }
        billing.initBilling(app)
        ShadowLooper.idleMainLooper()
        assertFalse(connected)
        // With no connection, the products state stays at the default Product().
        assertEquals(Product(), billing.getProductsStateFlow()!!.value)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A purchase attempt without a connection neither fires the completion callback nor writes
        // a Prem row.
        billing.launchPurchaseFlow(activity, BillingProducts.SUBSCRIPTIONS.first())
        ShadowLooper.idleMainLooper()
        assertFalse(purchased)
        assertNull(database.premDao().getPrem())

        val events = mutableListOf<Triple<BillingEvent, String?, Int?>>()
        val helper = BillingHelper(app, BillingProducts.INAPP, BillingProducts.SUBSCRIPTIONS, object : BillingListener {
            override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?, purchaseQuantity: Int, transactionId: String?) {
                events += Triple(event, message, responseCode)
            }
        })
        var restored: RestoreState? = null
        // The listener records only event, message and code. The single expected entry is the
        // purchase failure, while the restore reports BillingNotConnected through its own
        // callback.
        helper.launchPurchaseFlow(activity, "1coin", consumePurchase = true)
        helper.restorePurchases { restored = it }
        ShadowLooper.idleMainLooper()
        // The library's own answer where no Play Store is installed.
        assertEquals(listOf(Triple(BillingEvent.PURCHASE_FAILED, "Billing service unavailable on device.", BillingResponseCode.BILLING_UNAVAILABLE)), events)
        assertEquals(RestoreState.BillingNotConnected, restored)
        // Releases the helper's client, the use case and the database, so nothing opened here
        // outlives the test.
        helper.endClientConnection()
        billing.release()
        database.close()
    }

    /** As the store lists a subscription: a yearly base plan with a free-trial offer, and a weekly base plan. */
    @Test fun aSubscriptionsOffersGoUnderTheirBasePlans() {
        // Prices are in micros: 39_990_000 is 39.99 USD, and 0 marks the free phase.
        fun phase(micros: Long) = """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","billingPeriod":"P1Y"}"""
        val json = """{"productId":"sub","type":"subs","subscriptionOfferDetails":[
            {"basePlanId":"year","offerIdToken":"y","pricingPhases":[${phase(39_990_000)}],"offerTags":[]},
            {"basePlanId":"year","offerId":"trial","offerIdToken":"t","pricingPhases":[${phase(0)},${phase(39_990_000)}],"offerTags":[]},
            {"basePlanId":"week","offerIdToken":"w","pricingPhases":[${phase(4_990_000)}],"offerTags":[]}]}"""
        // ProductDetails has a non-public constructor that takes the JSON string, so reflection
        // builds one the way the library builds it from a store answer.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
        val subscription = BillingHelper(app, emptyList(), emptyList(), null).parseSubscription(details)
        // The two "year" entries merge into one base plan, with "y" as its regular offer and the
        // zero-priced "t" as its trial. "week" has only a regular offer, so hasTrialPeriod gives
        // true for year and false for week.
        val year = Subscription.BasePlan("year", "sub", Subscription.Offer("y", 39_990_000, "USD"), Subscription.Offer("t", 0, "USD"))
        val week = Subscription.BasePlan("week", "sub", Subscription.Offer("w", 4_990_000, "USD"))
        assertEquals(Subscription("sub", listOf(year, week)), subscription)
        assertEquals(listOf(true, false), subscription.basePlans.map { it.hasTrialPeriod() })
    }

    @Test fun aRestoredPurchaseWritesThePremRowAndTheAppTurnsPremium() = runBlocking {
        val updatePurchaseStatus = GlobalContext.get().get<UpdatePurchaseStatusUseCase>()
        // With the flag false, execute reports no purchase and the app is not premium.
        assertFalse(updatePurchaseStatus.execute())
        assertFalse(MyApplication.isPremiumUser())

        com.adapty.Adapty.purchased = true
        assertTrue(updatePurchaseStatus.execute())
        val premDao = GlobalContext.get().get<AppDatabase>().premDao()
        // A prIdNeeded of false is the stored premium marker.
        assertEquals(false, premDao.getPrem()?.prIdNeeded)
        // MyApplication.isPremiumUser changes asynchronously, so the test polls every 20 ms for up
        // to 5 seconds.
        val deadline = System.currentTimeMillis() + 5_000
        while (!MyApplication.isPremiumUser() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(MyApplication.isPremiumUser())
    }

    @Test fun billingPeriodsReadAsUnits() {
        // The count and the unit letter (M, W, D or Y) become words, singular for 1. An unknown
        // unit letter such as X gives an empty string.
        assertEquals("3 months", BillingPeriodParser.parse(app, "P3M"))
        assertEquals("1 week", BillingPeriodParser.parse(app, "P1W"))
        assertEquals("12 days", BillingPeriodParser.parse(app, "P12D"))
        assertEquals("1 year", BillingPeriodParser.parse(app, "P1Y"))
        assertEquals("", BillingPeriodParser.parse(app, "P3X"))
    }
}
