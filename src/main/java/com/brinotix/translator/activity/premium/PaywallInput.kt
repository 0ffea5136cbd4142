/*
 * Paywall launch request: a tag plus an Adapty placement, Serializable so it can go into an
 * Intent.
 */
package com.brinotix.translator.activity.premium

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement

import java.io.Serializable

data class PaywallInput(
    val tag: String,
    val placement: AdaptyPlacement
) : Serializable
