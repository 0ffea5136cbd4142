package com.brinotix.translator.activity.onboarding

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.SplashActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.onboarding.interactive.OnboardingInteractiveActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.utils.other.theme.AppThemePreferences
import com.brinotix.translator.utils.other.theme.Theme
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

/** A fresh install whose onboarding paywall asks for the interactive onboarding: the choices made there are kept. */
@RunWith(RobolectricTestRunner::class)
class OnboardingInteractiveJobTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        /** The remote config a dashboard would give the onboarding placement (the app reads it as it starts). */
        @BeforeClass @JvmStatic fun remoteConfig() {
            Adapty.paywalls[AdaptyPlacement.Onboarding.id] =
                AdaptyPaywall(AdaptyPlacement.Onboarding.id, "interactive", AdaptyPaywall.RemoteConfig("{\"onboardingType\":\"interact\"}"))
        }
    }

    @Test fun theInteractiveOnboardingKeepsTheChosenLanguageAndThemeAndEndsInTheMainMenu() {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN)).setup()
        val first = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingInteractiveActivity::class.java.name, first.component?.className)
        Robolectric.buildActivity(OnboardingInteractiveActivity::class.java, first).setup()
        next()
        Screen.waitFor { Screen.texts().firstOrNull { it == app.getString(R.string.personalize_translator_prompt) } }
        next()

        // The language page: the output language's list, and the language after the current one.
        Screen.waitFor { Screen.texts().firstOrNull { it == app.getString(R.string.choose_a_language) } }
        Screen.click(app.getString(R.string.to))
        val repository = GlobalContext.get().get<LanguagesRepository>()
        val current = runBlocking { repository.outputLanguageFlow.first() }.getLocalizedLanguageName(app)
        val chosen = Screen.waitFor { Screen.texts().let { it.getOrNull(it.indexOf(current) + 1)?.takeIf { _ -> current in it } } }
        Screen.click(chosen)
        next()

        // The dark theme's picture names it; its check box, next to it, takes the tap.
        val dark = Screen.nodes().first { app.getString(R.string.dark_mode_1) in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }
        val siblings = dark.parent!!.children
        siblings.drop(siblings.indexOfFirst { it.id == dark.id }).first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Night mode recreates the activity, its pager restored: continue until the personalizing starts.
        repeat(3) { if (app.getString(R.string.personalize_translator_message) !in Screen.texts()) next() }
        val paywall = Screen.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(AdaptyPaywallActivity::class.java.name, paywall.component?.className)
        Robolectric.buildActivity(AdaptyPaywallActivity::class.java, paywall).setup().get().onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        assertEquals(ComposeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        assertEquals(chosen, runBlocking { repository.outputLanguageFlow.first() }.getLocalizedLanguageName(app))
        assertEquals(Theme.DARK, AppThemePreferences(app).appTheme)
    }

    /** Continue, then the pager's scroll to the next page, frame by frame (each frame is laid out, as if drawn). */
    private fun next() {
        Screen.click(app.getString(R.string.continue_text).uppercase(Locale.ROOT), 0)
        repeat(40) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Screen.idle() }
    }
}
