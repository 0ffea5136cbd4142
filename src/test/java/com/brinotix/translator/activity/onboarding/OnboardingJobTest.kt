/*
 * Follows a fresh install from the launcher start: SplashActivity sends the user to the slide
 * onboarding, three taps on next reach the onboarding paywall, and leaving that paywall opens the
 * main menu. Each activity is built by hand from the intent the previous one started, which the
 * shadow application queues. A screenshot and a layout check cover the first slide. The test also
 * checks how the paywall looks when billing is unavailable, and that a second launch goes straight
 * to the main menu once onboarding is marked as shown.
 */
package com.brinotix.translator.activity.onboarding

import android.content.Intent
import android.util.Log
import android.view.View
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.SplashActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.onboarding.common.OnBoardingActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.fragments.paywalls.onboarding.OnboardingPaywallFragment
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A fresh install: the slides, the onboarding paywall, then the main menu; later starts skip onboarding. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingJobTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Starts SplashActivity the way a launcher does and returns the first activity it started; the
     * test calls it at the start and again at the end.
     */
    private fun launch(): Intent {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN)).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test fun theDefaultOnboardingRunsThroughThePaywallToTheMainMenu() {
        // The assertion made after the paywall opens reads these captured logs.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE) // the billing library tells its setup's answer
        val first = launch()
        assertEquals(OnBoardingActivity::class.java.name, first.component?.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, first).setup().get()
        // next stays null until a tap makes the onboarding start another activity.
        var next: Intent? = null
        var taps = 0
        // taps is counted before each tap and capped at five; three slides give taps 1, 2 and 3,
        // and the loop ends after the third tap when the paywall intent appears.
        while (next == null && taps++ < 5) {
            // 1100 ms is more than the one-second gap, so every tap is accepted.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS) // the button takes one tap a second
            // The layout checks run only once, before the first tap.
            if (taps == 1) {
                // The first slide's picture and title show whole above the dots, the ad below the button.
                Screen.shot(onboarding, "onboarding-first-slide")
                val slide = Screen.views(onboarding.findViewById<View>(R.id.vp_slides)!!)
                // Fails if either the picture or the title is missing from the pager or fails
                // Screen.whole.
                for (id in listOf(R.id.img_slide, R.id.tv_title)) assertTrue(slide.any { it.id == id && Screen.whole(it) })
            }
            onboarding.findViewById<View>(R.id.btn_next)!!.performClick()
            Screen.idle()
            next = shadowOf(app).nextStartedActivity
        }
        // Exactly three taps are expected, not merely at most five.
        assertEquals("three slides, then the paywall", 3, taps)
        assertTrue(onboarding.isFinishing)
        assertEquals(AdaptyPaywallActivity::class.java.name, next!!.component?.className)
        // The paywall is opened for the onboarding placement, not some other one.
        assertEquals(AdaptyPlacement.Onboarding.id, next.getStringExtra(AdaptyPaywallActivity.EXTRA_PLACEMENT_ID))

        val paywall = Robolectric.buildActivity(AdaptyPaywallActivity::class.java, next).setup().get()
        // single() fails if the paywall holds zero fragments or more than one.
        assertTrue(paywall.supportFragmentManager.fragments.single() is OnboardingPaywallFragment)
        val shown = Screen.texts()
        assertTrue(shown.toString(), app.getString(R.string.unlock_all_features).uppercase() in shown)
        // No Play Store here: the billing library answers that billing is unavailable, so no price shows and the
        // purchase is refused.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Billing service unavailable on device." })
        // Without a price from the store, "..." appears where the price would be.
        assertTrue(shown.toString(), "..." in shown)
        Screen.click(app.getString(R.string.continue_for_free).uppercase())
        // Continuing for free neither closes the paywall nor grants premium.
        assertFalse(paywall.isFinishing)
        assertFalse(MyApplication.isPremiumUser())
        Screen.shot(paywall, "onboarding-paywall")
        // Only leaving the paywall starts the main menu.
        paywall.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(ComposeActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(ComposeActivity::class.java, main).setup()
        // The camera-translate label confirms that the main menu itself is showing.
        assertTrue(app.getString(R.string.camera_translate) in Screen.texts())

        // Kept: the next start goes straight to the main menu.
        assertTrue(LocalPreferences(app).isOnboardingShowed)
        assertEquals(ComposeActivity::class.java.name, launch().component?.className)
    }
}
