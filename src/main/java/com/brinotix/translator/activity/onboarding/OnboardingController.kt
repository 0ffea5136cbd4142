/*
 * Routes users into and out of onboarding. openOnboarding reads the remote config JSON of the
 * paywall for the Onboarding placement, parses it with Gson and maps its onboardingType to a
 * variant, which picks the interactive or the default onboarding activity. closeOnboarding is the
 * exit path that OnBoardingActivity calls on its last page: it records in LocalPreferences that
 * onboarding was shown and finishes the caller. It then sends non-premium users to the Onboarding
 * paywall and premium users to ComposeActivity.
 */
package com.brinotix.translator.activity.onboarding

import android.app.Activity
import android.content.Intent

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.configs.OnboardingPaywallRemoteConfig
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.onboarding.common.OnBoardingActivity
import com.brinotix.translator.activity.onboarding.interactive.OnboardingInteractiveActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.google.gson.Gson

object OnboardingController {

    fun closeOnboarding(activity: Activity) {
        LocalPreferences(activity).isOnboardingShowed = true
        activity.finish()
        // Premium status alone decides the next screen, and the paywall opens with the same
        // Onboarding placement that openOnboarding read its config from.
        if (!MyApplication.isPremiumUser()) {
            AdaptyPaywallActivity.open(activity, AdaptyPlacement.Onboarding)
        } else {
            activity.startActivity(Intent(activity, ComposeActivity::class.java))
        }
        System.gc()
    }

    fun openOnboarding(activity: Activity, adapty: Adapty) {
        val paywall = adapty.getPaywallByPlacement(AdaptyPlacement.Onboarding)
        val onboardingPaywallConfig = paywall?.paywall?.remoteConfig?.jsonString?.let {
            Gson().fromJson(it, OnboardingPaywallRemoteConfig::class.java)
        }
        // A missing paywall, remote config or JSON string leaves onboardingPaywallConfig null,
        // which also falls back to the default onboarding.
        if (paywall != null && onboardingPaywallConfig != null) {
            // Matching is exact and case-sensitive: "interact" gives INTERACTIVE, while
            // "Interact", an unknown value or a null onboardingType gives null and takes the same
            // branch as DEFAULT.
            when (OnboardingVariant.fromRemoteValue(onboardingPaywallConfig.onboardingType)) {
                OnboardingVariant.INTERACTIVE -> {
                    openInteractiveOnboarding(activity)
                }

                OnboardingVariant.DEFAULT,
                null -> {
                    openDefaultOnboarding(activity)
                }
            }
        } else {
            openDefaultOnboarding(activity)
        }

        System.gc()
    }

    private fun openInteractiveOnboarding(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                OnboardingInteractiveActivity::class.java
            ).apply {
                // openDefaultOnboarding uses the same flag pair, so both variants enter the task
                // the same way.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
    }

    private fun openDefaultOnboarding(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                OnBoardingActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
    }

    /**
     * remoteValue must equal the onboardingType string sent in the remote config for a variant to
     * be chosen.
     */
    private enum class OnboardingVariant(val remoteValue: String) {
        DEFAULT("def"),
        INTERACTIVE("interact");

        companion object {

            fun fromRemoteValue(value: String?): OnboardingVariant? {
                return entries.firstOrNull { it.remoteValue == value }
            }
        }
    }

}
