/*
 * Drives the Supremo ad library end to end under Robolectric. start points the config API at
 * localhost port 1, so the ad units set locally apply; it marks the network as Wi-Fi and waits for
 * the initialize listener before building an activity. The tests then check interstitial callbacks
 * for the free, unknown-key and premium cases, and the loading and reloading of a native view.
 * idleUntil polls the main looper because Supremo answers through callbacks after background work.
 */
package com.tordazo.supremo.supremo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.activity.ComponentActivity
import com.tordazo.supremo.supremo.base.Supremo
import com.tordazo.supremo.supremo.base.SupremoBuilder
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SupremoInterTest {

    /**
     * Gives up quietly after 15 seconds; the assertion that follows in each test then reports the
     * failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Starts Supremo with no ad config server (the app's own units are used) and Wi-Fi up. */
    private fun start(): ComponentActivity {
        // Nothing is expected to answer on port 1 of localhost, so the units set on the builder
        // below are the ones used.
        System.setProperty("supremo.api.url", "http://localhost:1/")
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Adds a Wi-Fi transport to the active network's capabilities, so Supremo's connectivity
        // checks find a network.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // Stays null until the listener fires. Waiting on it keeps every test from asking for ads
        // before initialization ends.
        var fromApi: Boolean? = null
        Supremo.setAppId("test-app")
        SupremoBuilder(app)
            .setAdUnit(type = AdUnitType.INTERSTITIAL, "inter", "test-inter-unit")
            .setAdUnit(type = AdUnitType.NATIVE, "native", "test-native-unit")
            .setInitializeListener { fromApi = it }
            .build()
        idleUntil { fromApi != null }
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    @Test fun freeUserSeesTheInterstitialAndTheNavigationGoesOnAfterIt() {
        val activity = start()
        var shown: Boolean? = null
        // The callback's Boolean says whether an ad was shown.
        Supremo.showInter(activity, "inter") { shown = it }
        idleUntil { shown != null }
        assertEquals(true, shown)

        // An unknown key shows nothing, and the callback still fires.
        var unknown: Boolean? = null
        Supremo.showInter(activity, "no-such-key") { unknown = it }
        idleUntil { unknown != null }
        assertEquals(false, unknown)
    }

    @Test fun freeUserSeesTheNativeAdView() {
        val activity = start()
        val view = NativeAdUnitView(activity)
        // A stock platform layout with a single TextView serves as the native ad layout, so
        // exactly one child is expected.
        view.setLayout(android.R.layout.simple_list_item_1)
        // With auto-loading off, only the load that setKey starts runs, and its callback sets
        // loaded.
        view.setAutoLoading(false)
        activity.setContentView(view)
        var loaded = false
        view.setKey("native") { loaded = true }
        idleUntil { loaded }
        assertTrue(loaded)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1, view.childCount)
    }

    @Test fun anAutoLoadingNativeAdViewAsksForAnAdAgainWhenTheWindowIsLaidOut() {
        val activity = start()
        val view = NativeAdUnitView(activity)
        view.setLayout(android.R.layout.simple_list_item_1)
        view.setKey("native") {}
        activity.setContentView(view)
        // Counts Supremo's log lines for show calls on the "native" key. With auto-loading on, a
        // new layout pass should add one more.
        val calls = { ShadowLog.getLogs().count { it.msg.startsWith("Action: call show, NATIVE, native") } }
        idleUntil { view.visibility == View.VISIBLE }
        val before = calls()
        // Forces a fresh layout pass, which should trigger another show call.
        view.requestLayout()
        idleUntil { calls() > before }
        assertTrue(calls() > before)
    }

    @Test fun premiumUserGetsTheCallbackWithNoAd() {
        val activity = start()
        // setPrem is global, so the finally block restores the free state for later tests.
        Supremo.setPrem(true)
        try {
            var shown: Boolean? = null
            Supremo.showInter(activity, "inter") { shown = it }
            idleUntil { shown != null }
            assertEquals(false, shown)
            // The callback answers false with no ad shown, yet isAdAvailable still reports true
            // for a premium user.
            assertTrue(Supremo.isAdAvailable())
        } finally {
            Supremo.setPrem(false)
        }
    }
}
