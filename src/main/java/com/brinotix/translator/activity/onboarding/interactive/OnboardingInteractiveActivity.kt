/*
 * Hosts the interactive onboarding as a Compose screen inside FreeTranslatorTheme. When the
 * screen's callback fires, OnboardingController.closeOnboarding is called.
 */
package com.brinotix.translator.activity.onboarding.interactive

import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.OnboardingInteractiveScreen
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.activity.onboarding.OnboardingController
import com.brinotix.translator.utils.ext.exitApp

internal class OnboardingInteractiveActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FreeTranslatorTheme {
                OnboardingInteractiveScreen {
                    OnboardingController.closeOnboarding(this)
                }
            }
        }

        // The callback is tied to this activity's lifecycle, so it is active only while the
        // activity is started. It replaces normal back navigation with exitApp.
        onBackPressedDispatcher.addCallback(this) {
            exitApp(this@OnboardingInteractiveActivity)
        }
    }
}
