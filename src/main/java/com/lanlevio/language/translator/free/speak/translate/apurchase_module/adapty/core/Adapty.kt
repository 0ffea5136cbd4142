/*
 * Declares the purchase layer the app calls. init must run first, because it activates the SDK and
 * starts loading paywalls. Placements can then be looked up as loaded paywalls. Purchases,
 * restores and variation updates report their outcome through callbacks rather than return values.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core

import android.app.Activity
import android.content.Context
import com.adapty.models.AdaptyPaywallProduct
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement

interface Adapty {
    companion object {
        const val ADAPTY_SDK_KEY = "YOUR_ADAPTY_PUBLIC_SDK_KEY"
    }

    fun init(context: Context)

    fun getPaywallByPlacement(placement: AdaptyPlacement): AdaptyPaywall?

    fun logShowPaywall(paywall: AdaptyPaywall?)

    fun restorePurchases(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit)

    fun makePurchase(
        activity: Activity,
        adaptyPaywallProduct: AdaptyPaywallProduct,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    )

    /**
     * With the default null paywall, AdaptyImpl sends nothing and never calls onSuccess.
     */
    fun setVariationId(
        transactionId: String?,
        paywall: AdaptyPaywall? = null,
        onSuccess: () -> Unit = {},
    )
}
