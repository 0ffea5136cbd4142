/*
 * Opens the paywall activity from a plain host activity the way the app does, and checks which
 * fragment each placement shows and what a purchase does. Without a store, the products show no
 * prices and tapping one leaves the database and the premium state unchanged. A completed-purchase
 * event given to the fragment writes the premium row, and after that the ProButton placement no
 * longer starts a paywall. The open helper returns null in that case, and premRow reads the row
 * that decides premium status.
 */
package com.brinotix.translator.adapty

import android.app.Activity
import android.widget.TextView
import com.brinotix.translator.Screen
import com.brinotix.translator.fragments.paywalls.inapp.InAppPaywallFragment
import com.brinotix.translator.share.MyApplication
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingEvent
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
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
import org.robolectric.Shadows.shadowOf

/**
 * Each test builds its own host, because JUnit creates a new instance of this class for every
 * test.
 */
@RunWith(RobolectricTestRunner::class)
class AdaptyPaywallActivityTest {

    @After fun tearDown() = stopKoin()

    /**
     * A bare Activity used only as the caller the paywall is started from.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens the paywall as the app does and returns it once shown. */
    private fun open(placement: AdaptyPlacement): AdaptyPaywallActivity? {
        // The intent is pulled from the host's queue of started activities; generateSequence stops
        // at the first null, so open returns null when no paywall was started.
        AdaptyPaywallActivity.open(host, placement)
        // The paywall's own start: another activity the app started meanwhile may be queued before it.
        val intent = generateSequence { shadowOf(host).nextStartedActivity }
            .firstOrNull { it.component?.className == AdaptyPaywallActivity::class.java.name } ?: return null
        // The built paywall is returned only after the main looper has been idled.
        return Robolectric.buildActivity(AdaptyPaywallActivity::class.java, intent).setup().get().also { Screen.idle() }
    }

    private fun tap(activity: Activity, prefix: String) {
        // Taps the first TextView whose text starts with the prefix and fails if none exists.
        Screen.views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.startsWith(prefix) }.performClick()
        Screen.idle()
    }

    /**
     * Returns null while no premium row has been written.
     */
    private fun premRow() = runBlocking { GlobalContext.get().get<AppDatabase>().premDao().getPrem() }

    @Test fun onLaunchAndInAppPaywallsShowTheirProductsAndRefuseAPurchase() {
        // Both placements are expected to show the same in-app fragment and behave the same way.
        for (placement in listOf(AdaptyPlacement.OnLaunch, AdaptyPlacement.InApp)) {
            val paywall = open(placement)!!
            assertTrue(paywall.supportFragmentManager.fragments.single() is InAppPaywallFragment)
            val texts = Screen.views(paywall.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
            // No store gives prices, so the products show without one.
            assertTrue(texts.toString(), texts.contains("Subscribe for a month for ..."))
            assertTrue(texts.toString(), texts.any { it.startsWith("3-day trial, then auto-renews at ...") })

            tap(paywall, "Subscribe for a month")
            assertFalse(paywall.isFinishing)
            // A refused purchase writes no premium row at all.
            assertNull(premRow())
            assertFalse(MyApplication.isPremiumUser())
            // Finishing here keeps the next placement's paywall from stacking on this one.
            paywall.finish()
        }
    }

    @Test fun aGrantedPurchaseMakesTheUserPremiumAndTheProGateOpens() {
        val paywall = open(AdaptyPlacement.InApp)!!
        val fragment = paywall.supportFragmentManager.fragments.single() as InAppPaywallFragment
        // The store's answer, which only a test can give here.
        fragment.onBillingEvent(BillingEvent.PURCHASE_COMPLETE, null, 0, transactionId = "test-transaction")
        // The premium state changes asynchronously, so the loop polls every 20 ms, idling the
        // looper each time, for up to five seconds.
        val deadline = System.currentTimeMillis() + 5_000
        while (!MyApplication.isPremiumUser() && System.currentTimeMillis() < deadline) {
            Screen.idle(); Thread.sleep(20)
        }
        // The purchase stores prIdNeeded = false, the same row the other tests write by hand to
        // mark a paid user.
        assertEquals(false, premRow()?.prIdNeeded)
        assertTrue(MyApplication.isPremiumUser())
        // A premium user goes past every paywall.
        assertNull(open(AdaptyPlacement.ProButton))
    }
}
