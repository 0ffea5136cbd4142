/*
 * Opens the paywall for the InApp placement from any activity, but only while the application does
 * not report a premium user, so subscribers are never shown it.
 */
package com.brinotix.translator.utils

import android.app.Activity
import android.content.Context
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.share.MyApplication

fun Activity.startPaywall(
    screen: String
) {
    if (!MyApplication.isPremiumUser()) {
        launchPaywall(this)
    }
}

private fun launchPaywall(context: Context) {
    AdaptyPaywallActivity.open(context, AdaptyPlacement.InApp)
}
