package com.brinotix.translator.utils

import android.content.pm.ShortcutManager
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.SplashActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.preferences.LocalPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The shortcuts the main menu publishes, each opened from the launcher as Android does. */
@RunWith(RobolectricTestRunner::class)
class ShortcutJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun eachShortcutOpensItsScreen() {
        LocalPreferences(app).isOnboardingShowed = true
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(ComposeActivity::class.java).setup()
        Screen.idle()
        val shortcuts = main.get().getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        main.pause().stop().destroy()
        assertEquals(
            setOf(Shortcut.SHORTCUT_ACTION_LIVE_CHAT, Shortcut.SHORTCUT_ACTION_VOICE_TRANSLATOR, Shortcut.SHORTCUT_ACTION_CAMERA_TRANSLATOR),
            shortcuts.map { it.intent!!.action }.toSet()
        )
        val menu = app.getString(R.string.phrase_book)
        for (shortcut in shortcuts) {
            while (shadowOf(app).nextStartedActivity != null) Unit
            Robolectric.buildActivity(SplashActivity::class.java, shortcut.intent).setup()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(ComposeActivity::class.java.name, next.component?.className)
            val screen = Robolectric.buildActivity(ComposeActivity::class.java, next).setup()
            // The shortcut is handled a moment (200 ms of real time: a coroutine delay) after the main menu shows.
            repeat(50) { if (menu in Screen.texts()) { Thread.sleep(20); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) } }
            val texts = Screen.texts()
            val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            // The shortcut leaves the main menu for its screen or, where no interstitial shows to a free user,
            // opens the paywall that leads there.
            assertTrue("$texts $started", menu !in texts || AdaptyPaywallActivity::class.java.name in started)
            screen.pause().stop().destroy()
        }
    }
}
