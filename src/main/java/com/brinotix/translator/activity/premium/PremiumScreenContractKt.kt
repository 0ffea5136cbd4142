/*
 * Lets any Activity return a PaywallResult as RESULT_OK, writing the extras that
 * PremiumScreenContract.parseResult reads back.
 */
@file:JvmName("PremiumScreenContractKt")

package com.brinotix.translator.activity.premium

import android.app.Activity
import android.content.Intent

fun Activity.setResult(paywallResult: PaywallResult) {
    val finishIntent = Intent().apply {
        putExtra(PremiumScreenContract.EXTRA_OPEN_INPUT, paywallResult.tag)
        // Stored by name, as parseResult reads it back with getStringExtra
        putExtra(
            PremiumScreenContract.EXTRA_PAYWALL_RESULT,
            paywallResult.closeTrigger.name
        )
    }

    // This resolves to the platform's two-argument setResult, not this extension, so it does not
    // recurse.
    setResult(Activity.RESULT_OK, finishIntent)
}
