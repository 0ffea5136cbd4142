/*
 * Pairs a PaywallId with the SDK paywall model and its products, which default to an empty list.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls

import com.adapty.models.AdaptyPaywallProduct

data class AdaptyPaywall(
    val id: PaywallId,
    val paywall: com.adapty.models.AdaptyPaywall,
    val products: List<AdaptyPaywallProduct> = listOf()
)
