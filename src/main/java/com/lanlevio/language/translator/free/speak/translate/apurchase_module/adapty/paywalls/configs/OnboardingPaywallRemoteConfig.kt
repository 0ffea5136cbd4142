/*
 * Gson-mapped onboarding paywall config with a required id, an optional onboarding type and a
 * price display mode kept as its raw remote string, which callers can map to
 * PriceVisibilityStrategy via fromRemoteName.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.configs

import com.google.gson.annotations.SerializedName

data class OnboardingPaywallRemoteConfig(
    @SerializedName("id")
    val id: String,

    @SerializedName("onboardingType")
    val onboardingType: String? = null,

    @SerializedName("showPrice")
    val showPrice: String = PriceVisibilityStrategy.CLEAR.remoteName,
) {
    enum class PriceVisibilityStrategy(val remoteName: String) {
        GRAY("gray"),

        CLEAR("clear");

        companion object {

            /**
             * Returns null for any string that does not exactly match a remoteName, case included.
             */
            fun fromRemoteName(remoteName: String): PriceVisibilityStrategy? {
                return entries.find { it.remoteName == remoteName }
            }
        }
    }

}
