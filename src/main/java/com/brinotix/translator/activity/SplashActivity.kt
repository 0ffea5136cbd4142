package com.brinotix.translator.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.onboarding.OnboardingController
import com.brinotix.translator.preferences.LocalPreferences
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import org.koin.android.ext.android.inject

/**
 * The launcher. The first start opens the onboarding; later starts open ComposeActivity with the
 * launching intent's action, so a shortcut's action reaches MainScreen.
 */
class SplashActivity : ComponentActivity() {

    private val adapty: Adapty by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LocalPreferences(this).isOnboardingShowed) {
            OnboardingController.openOnboarding(this, adapty)
        } else {
            startActivity(Intent(this, ComposeActivity::class.java).setAction(intent.action))
        }
        finish()
    }
}
