package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.app.Activity
import androidx.room.Room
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

    @After fun tearDown() {
        com.adapty.Adapty.purchased = false
        stopKoin()
    }

    @Test fun withNoStoreProductsAreListedAPurchaseIsRefusedAndRestoreFindsNothing() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val billing = BillingUseCase(database, this)
        var connected = false
        var purchased = false
        billing.setOnBillingInitialized { connected = true }
        billing.setOnPurchaseComplete { purchased = true }
        billing.initBilling(app)
        ShadowLooper.idleMainLooper()
        assertTrue(connected)
        assertEquals(BillingProducts.SUBSCRIPTIONS, billing.getProductsStateFlow()!!.value.subscriptions.map { it.id })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        billing.launchPurchaseFlow(activity, BillingProducts.SUBSCRIPTIONS.first())
        ShadowLooper.idleMainLooper()
        assertFalse(purchased)
        assertNull(database.premDao().getPrem())

        val events = mutableListOf<BillingEvent>()
        val helper = BillingHelper(app, BillingProducts.INAPP, BillingProducts.SUBSCRIPTIONS, object : BillingListener {
            override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?, purchaseQuantity: Int, transactionId: String?) {
                events += event
            }
        })
        var restored: RestoreState? = null
        helper.launchPurchaseFlow(activity, "1coin", consumePurchase = true)
        helper.restorePurchases { restored = it }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(BillingEvent.BILLING_CONNECTED, BillingEvent.PURCHASE_FAILED), events)
        assertEquals(RestoreState.Failed, restored)
        billing.release()
        database.close()
    }

    @Test fun aRestoredPurchaseWritesThePremRowAndTheAppTurnsPremium() = runBlocking {
        val updatePurchaseStatus = GlobalContext.get().get<UpdatePurchaseStatusUseCase>()
        assertFalse(updatePurchaseStatus.execute())
        assertFalse(MyApplication.isPremiumUser())

        com.adapty.Adapty.purchased = true
        assertTrue(updatePurchaseStatus.execute())
        val premDao = GlobalContext.get().get<AppDatabase>().premDao()
        assertEquals(false, premDao.getPrem()?.prIdNeeded)
        val deadline = System.currentTimeMillis() + 5_000
        while (!MyApplication.isPremiumUser() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(MyApplication.isPremiumUser())
    }

    @Test fun billingPeriodsReadAsUnits() {
        assertEquals("3 months", BillingPeriodParser.parse(app, "P3M"))
        assertEquals("1 week", BillingPeriodParser.parse(app, "P1W"))
        assertEquals("12 days", BillingPeriodParser.parse(app, "P12D"))
        assertEquals("1 year", BillingPeriodParser.parse(app, "P1Y"))
        assertEquals("", BillingPeriodParser.parse(app, "P3X"))
    }
}
