/*
 * Drives a free user's second launch through the main menu under Robolectric and expects
 * AdaptyPaywallActivity to be started with the OnLaunch placement. The paywall is then built from
 * that intent, and a tap on the monthly product must leave it open with no Prem row stored. After
 * the test writes a Prem row itself, a fourth launch must start no paywall. startMainMenu clears
 * two static flags, drains activities already queued, builds ComposeActivity, lets the screen
 * settle and searches the queued intents for the paywall. The flags are cleared before every start
 * because static fields keep their values between starts in one JVM.
 */
package com.brinotix.translator.adapty

import android.content.Intent
import android.widget.TextView
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.onboarding.common.OnBoardingActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A second start of a free user: the OnLaunch paywall, its products, a refused purchase; paid (by the test) it stays away. */
@RunWith(RobolectricTestRunner::class)
class PaywallJobTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The process-wide flags a new process starts with (other tests in this JVM may have set them). */
    private fun newProcess() {
        // The field is private and static, so reflection must make it accessible, and null is
        // passed as the receiver because no instance is involved.
        OnBoardingActivity::class.java.getDeclaredField("onboardingWasShowed").apply { isAccessible = true }.set(null, false)
        // MainScreenKt is the JVM class that Kotlin generates for the top-level declarations of
        // MainScreen.kt. The top-level property is reached through that class name and reset in
        // the same way as the field above.
        Class.forName("com.brinotix.translator.activity.compose.ui.screen.main.MainScreenKt")
            .getDeclaredField("paywallByLaunchCountWasShowed").apply { isAccessible = true }.set(null, false)
    }

    private fun startMainMenu(): Intent? {
        newProcess()
        // nextStartedActivity removes the intent it returns, so this empty loop drains the queue.
        // The search below then sees only what this start launched.
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(ComposeActivity::class.java).setup()
        Screen.idle()
        // generateSequence ends at the first null. The search takes started intents in order and
        // discards those that are not the paywall. It returns null when no paywall was started.
        return generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AdaptyPaywallActivity::class.java.name }
    }

    @Test fun theOnLaunchPaywallShowsProductsRefusesAPurchaseAndStaysAwayOncePaid() {
        val preferences = LocalPreferences(app)
        preferences.isOnboardingShowed = true
        // Onboarding is marked as seen and the count is 2, an even launch in the sense of the
        // later comment, so the OnLaunch paywall is expected.
        preferences.launchCount = 2
        // The !! fails the test at once if no paywall intent was queued.
        val intent = startMainMenu()!!
        assertEquals(AdaptyPlacement.OnLaunch.id, intent.getStringExtra(AdaptyPaywallActivity.EXTRA_PLACEMENT_ID))

        // The paywall is built from the same intent, so it reads the placement extra checked
        // above.
        val paywall = Robolectric.buildActivity(AdaptyPaywallActivity::class.java, intent).setup().get()
        Screen.idle()
        val month = paywall.findViewById<TextView>(R.id.tv_subscribe_for_month)!!
        assertEquals("Subscribe for a month for ...", month.text.toString())
        // Runs the main-looper tasks due within the next 2100 ms before the product is tapped.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        month.performClick()
        Screen.idle()
        val premDao = GlobalContext.get().get<AppDatabase>().premDao()
        // A refused purchase keeps the paywall open, stores no Prem row and leaves isPremiumUser
        // false.
        assertFalse(paywall.isFinishing)
        assertNull(runBlocking { premDao.getPrem() })
        assertFalse(MyApplication.isPremiumUser())

        // Paid, as only a test can make it here: the next even start shows no paywall.
        runBlocking { premDao.updatePrem(Prem(prIdNeeded = false)) }
        // isPremiumUser does not change in the same instant the row is written. The test therefore
        // polls every 20 ms for up to five seconds before it asserts.
        val deadline = System.currentTimeMillis() + 5_000
        while (!MyApplication.isPremiumUser() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(MyApplication.isPremiumUser())
        // Another even count. Only the stored Prem row now tells this start apart from the first
        // one.
        preferences.launchCount = 4
        assertNull(startMainMenu())
    }
}
